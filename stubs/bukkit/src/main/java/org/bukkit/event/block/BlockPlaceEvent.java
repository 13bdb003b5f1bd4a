// Stand-in for the Bukkit API and a Minecraft server, which no reachable registry serves.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockPlaceEvent extends BlockEvent {
	public BlockPlaceEvent(Block block) {
		super(block);
	}
}
