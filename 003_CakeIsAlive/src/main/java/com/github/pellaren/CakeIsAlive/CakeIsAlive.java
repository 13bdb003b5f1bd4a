/*
 * Loads the setFire flag from config.yml at startup, rewriting the file from the bundled default
 * when it is absent or setFire is not a boolean. It then registers the event listener and the
 * ciafire command executor, which read or change the shared public setFire field.
 */
package com.github.pellaren.CakeIsAlive;

import java.io.File;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CakeIsAlive extends JavaPlugin {

	public boolean setFire = true;

	private final CakeIsAliveEventListener eventListener = new CakeIsAliveEventListener(this);

	@Override
	public void onDisable() {

	}

	@Override
	public void onEnable() {
		File configFile = new File(this.getDataFolder(), "config.yml");
		if (!configFile.exists()) {
			this.saveDefaultConfig();
			reloadConfig();
			getLogger().info("Could not find config.yml. Created a new one.");
		} else {
			getLogger().info("Found config.yml!");
			// The file is deleted first because saveDefaultConfig writes nothing when config.yml
			// already exists, so any other keys in it are lost.
			if (!getConfig().isBoolean("setFire")) {
				configFile.delete();
				this.saveDefaultConfig();
				reloadConfig();
				getLogger().info("Invalid config file, created a new one.");
			}
		}
		setFire = getConfig().getBoolean("setFire");

		PluginManager pm = this.getServer().getPluginManager();

		pm.registerEvents(this.eventListener, this);

		getCommand("ciafire").setExecutor(new CakeIsAliveCommandExecutor(this));

	}
}
