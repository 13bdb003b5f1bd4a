// Stand-in for the Bukkit API and a Minecraft server, which no reachable registry serves.
package org.bukkit.event;

public enum EventPriority {
	NORMAL
}
