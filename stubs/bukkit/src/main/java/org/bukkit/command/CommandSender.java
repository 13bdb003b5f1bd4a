// Stand-in for the Bukkit API and a Minecraft server, which no reachable registry serves.
package org.bukkit.command;

import org.bukkit.Server;

/**
 * An operator holds every permission, anyone else none.
 */
public class CommandSender {
	protected final Server server;
	private final boolean op;

	public CommandSender(Server server, boolean op) {
		this.server = server;
		this.op = op;
	}

	public void sendMessage(String message) {
		server.print(message);
	}

	public boolean hasPermission(String name) {
		return op;
	}
}
