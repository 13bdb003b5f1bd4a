// Stand-in for the Bukkit API and a Minecraft server, which no reachable registry serves.
package org.bukkit;

public enum Material {
	AIR, CAKE_BLOCK, TNT
}
