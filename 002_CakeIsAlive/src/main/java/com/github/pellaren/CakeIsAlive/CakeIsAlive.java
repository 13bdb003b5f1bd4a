/*
 * Keeps five on/off settings in public fields, loaded from config.yml in onEnable, and hands every
 * cia command to a CakeIsAliveCommandExecutor that reads and writes those same fields through its
 * plugin reference. If the file is missing, or any of the five keys is not a boolean, it is
 * replaced with the bundled default config before the values are read. It also wraps per-block
 * metadata so that only values owned by this plugin are set, removed or checked.
 */
package com.github.pellaren.CakeIsAlive;

import java.io.File;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CakeIsAlive extends JavaPlugin {
	// Settings loaded from config.yml
	public boolean setFire = false;
	public boolean triggerbyredstone = false;
	public boolean chainreaction = false;
	public boolean triggerbyeat = false;
	public boolean arming = false;
	/**
	 * Assigned only in onEnable, so it is null before the plugin is enabled; the executor's reload
	 * branch reuses it to check for and delete the file.
	 */
	public File configFile;

	/*
	 * Set this plugin's metadata value for the given key on a block.
	 */
	public void setMetadata(Block block, String id, boolean value) {
		block.setMetadata(id, new FixedMetadataValue(this, value));
	}

	/*
	 * Remove this plugin's metadata value for the given key from a block.
	 */
	public void removeMetadata(Block block, String id) {
		block.removeMetadata(id, this);
	}

	/*
	 * Check whether this plugin's metadata value for the given key is true.
	 */
	public Boolean getMetadata(Block block, String id) {
		// Only entries whose owning plugin has this plugin's name are considered, and the last
		// such entry wins: stored values true then false give false. If the key is absent or no
		// entry belongs to this plugin, the result is false.
		List<MetadataValue> values = block.getMetadata(id);
		boolean b = false;
		for (MetadataValue value : values) {
			if (value.getOwningPlugin().getDescription().getName()
					.equals(this.getDescription().getName())
					&& value.asBoolean() == true) {
				b = true;
			} else if (value.getOwningPlugin().getDescription().getName()
					.equals(this.getDescription().getName())) {
				b = false;
			}
		}
		return b;
	}

	/**
	 * Created with the plugin object itself, before the server calls onEnable, so it is ready when
	 * onEnable registers it.
	 */
	private final CakeIsAliveEventListener eventListener = new CakeIsAliveEventListener(
			this);

	public void onDisable() {

	}

	public void onEnable() {
		configFile = new File(this.getDataFolder(), "config.yml");
		if (configFile.exists()) {
			// The file already exists here, so saveDefaultConfig leaves it as it is.
			this.saveDefaultConfig();
			// A missing key fails its isBoolean check too, so a file lacking, for example,
			// triggerbyeat is treated as invalid.
			if (this.getConfig().isBoolean("arming") == true
					&& this.getConfig().isBoolean("setFire") == true
					&& this.getConfig().isBoolean("chainreaction") == true
					&& this.getConfig().isBoolean("triggerbyeat") == true
					&& this.getConfig().isBoolean("triggerbyredstone") == true) {
				this.getLogger().info("Found valid config.yml!");
			} else {
				// The file is deleted first because saveDefaultConfig does not write over an
				// existing file, and reloadConfig then drops the invalid values still held in
				// memory.
				configFile.delete();
				this.saveDefaultConfig();
				this.reloadConfig();
				this.getLogger().info(
						"Config.yml was invalid. Created a new one.");
			}
		} else {
			this.saveDefaultConfig();
			this.reloadConfig();
			this.getLogger().info(
					"Could not find config.yml. Created a new one.");
		}
		// This runs on every path, so the fields always reflect the config that was either
		// validated or freshly written.
		arming = this.getConfig().getBoolean("arming");
		setFire = this.getConfig().getBoolean("setFire");
		chainreaction = this.getConfig().getBoolean("chainreaction");
		triggerbyeat = this.getConfig().getBoolean("triggerbyeat");
		triggerbyredstone = this.getConfig().getBoolean("triggerbyredstone");
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(this.eventListener, this);
		// Each command gets its own executor instance, but none of them keeps state beyond the
		// shared plugin, so one shared instance would behave the same.
		this.getCommand("ciaarm").setExecutor(
				new CakeIsAliveCommandExecutor(this));
		this.getCommand("ciafire").setExecutor(
				new CakeIsAliveCommandExecutor(this));
		this.getCommand("ciachain").setExecutor(
				new CakeIsAliveCommandExecutor(this));
		this.getCommand("ciaredstone").setExecutor(
				new CakeIsAliveCommandExecutor(this));
		this.getCommand("ciaeat").setExecutor(
				new CakeIsAliveCommandExecutor(this));
		this.getCommand("ciareload").setExecutor(
				new CakeIsAliveCommandExecutor(this));
		this.getCommand("ciastatus").setExecutor(
				new CakeIsAliveCommandExecutor(this));
		this.getCommand("ciahelp").setExecutor(
				new CakeIsAliveCommandExecutor(this));
	}
}
