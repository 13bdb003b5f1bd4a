// Stand-in for the Bukkit API and a Minecraft server, which no reachable registry serves.
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.event.entity.EntityExplodeEvent;

/**
 * A world of blocks by integer position, AIR where nothing is placed. Each position keeps one Block.
 */
public class World {
	private final Server server;
	private final Map<List<Integer>, Block> blocks = new LinkedHashMap<>();

	public World(Server server) {
		this.server = server;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(List.of(x, y, z), position -> new Block(this, x, y, z));
	}

	/**
	 * The blocks other than AIR within power of the point go into an EntityExplodeEvent and, unless it
	 * is cancelled, become AIR.
	 */
	public void createExplosion(double x, double y, double z, float power, boolean setFire) {
		List<Block> caught = new ArrayList<>();
		for (Block block : blocks.values())
			if (block.getType() != Material.AIR && Math.pow(block.getX() - x, 2) + Math.pow(block.getY() - y, 2)
					+ Math.pow(block.getZ() - z, 2) <= power * power)
				caught.add(block);
		EntityExplodeEvent event = new EntityExplodeEvent(caught);
		server.getPluginManager().callEvent(event);
		if (event.isCancelled())
			caught = List.of();
		for (Block block : caught)
			block.setType(Material.AIR);
		server.print("Explosion at " + x + ", " + y + ", " + z + ", power " + power + ", fire "
				+ (setFire ? "on" : "off") + ": " + caught.size() + " blocks destroyed");
	}
}
