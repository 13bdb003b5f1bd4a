// Stand-in for the Bukkit API and a Minecraft server, which no reachable registry serves.
package org.bukkit.command;

import org.bukkit.Server;

public class ConsoleCommandSender extends CommandSender {
	public ConsoleCommandSender(Server server) {
		super(server, true);
	}
}
