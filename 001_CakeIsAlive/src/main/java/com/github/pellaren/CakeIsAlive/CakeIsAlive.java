/*
 * Bukkit plugin entry point that, when enabled, registers the cake-click listener and sends the
 * cia and ciahelp commands to one executor holding this plugin.
 */
package com.github.pellaren.CakeIsAlive;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CakeIsAlive extends JavaPlugin {

    private final CakeIsAlivePlayerListener playerListener = new CakeIsAlivePlayerListener(this);
    private CakeIsAliveCommandExecutor CakeIsAliveExecutor;


    public void onDisable() {
    }

    public void onEnable() {
        PluginManager pm = this.getServer().getPluginManager();

        // Register our events
        pm.registerEvents(playerListener, this);

        // Command Executor
        CakeIsAliveExecutor = new CakeIsAliveCommandExecutor(this);
        // Both commands share one executor, which tells them apart by command name.
        getCommand("cia").setExecutor(CakeIsAliveExecutor);
        getCommand("ciahelp").setExecutor(CakeIsAliveExecutor);
    }

}
