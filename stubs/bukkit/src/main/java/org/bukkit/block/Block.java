// Stand-in for the Bukkit API and a Minecraft server, which no reachable registry serves.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private boolean powered, indirectlyPowered;
	private final Map<String, List<MetadataValue>> metadata = new HashMap<>();

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	/**
	 * This only stores the type; Bukkit's setType(Material) also applies physics to the block.
	 */
	public void setType(Material type) {
		this.type = type;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public boolean isBlockPowered() {
		return powered;
	}

	public boolean isBlockIndirectlyPowered() {
		return indirectlyPowered;
	}

	public void setPowered(boolean indirectly) {
		if (indirectly)
			indirectlyPowered = true;
		else
			powered = true;
	}

	/**
	 * A plugin holds one value a key: a new one replaces the value the same plugin set before.
	 */
	public void setMetadata(String key, MetadataValue value) {
		removeMetadata(key, value.getOwningPlugin());
		metadata.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
	}

	public List<MetadataValue> getMetadata(String key) {
		return metadata.getOrDefault(key, new ArrayList<>());
	}

	public void removeMetadata(String key, Plugin owningPlugin) {
		getMetadata(key).removeIf(value -> value.getOwningPlugin() == owningPlugin);
	}
}
