// Stand-in for the Bukkit API and a Minecraft server, which no reachable registry serves.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
