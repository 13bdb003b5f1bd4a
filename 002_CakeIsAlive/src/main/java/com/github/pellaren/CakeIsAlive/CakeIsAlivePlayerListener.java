package com.github.pellaren.CakeIsAlive;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class CakeIsAlivePlayerListener implements Listener {

	
	/**
	 * Static, so every listener shares one plugin reference, and the instance built most recently
	 * replaces it.
	 */
	public static CakeIsAlive plugin;
	
	public CakeIsAlivePlayerListener(CakeIsAlive instance) {
		// This must run before any event arrives, because the handler logs through plugin.
		plugin = instance;
	}
	
	/**
	 * What happens when the player interacts.
	 * @param event PlayerInteractEvent event
	 */
	@EventHandler(priority=EventPriority.NORMAL)  
	public void onPlayerInteractEvent(PlayerInteractEvent event) {
		
		/**
		 * Check if the player right clicked on a block.
		 */
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK){ 
			/**
			 * Now check if that block is a cake.
			 */
			if(event.getClickedBlock().getType().equals(Material.CAKE_BLOCK)){
				// Any exception in the cake branch falls through to exploding at the player's
				// position instead.
				try {
					/**
					 * Get the player who created the event
					 */
					Player pl = event.getPlayer();
					/**
					 * Get the block which was clicked
					 */
					Block bl = event.getClickedBlock();
					/**
					 * Log info to server console
					 */
					plugin.getLogger().info("CAKE EXPLODES at location: " + bl.getLocation());
					/**
					 * Extract coordinates to make a function call to explode
					 */
					int x = bl.getX();
					// The integer block coordinates mark the block's lower corner, so block (10,
					// 64, -3) explodes at (10.0, 64.0, -3.0) rather than at its centre.
					int y = bl.getY();
					int z = bl.getZ();
					/**
					 * Send error message to player
					 */
					pl.sendMessage(ChatColor.RED + "IT EXPLODES!!!");
					/**
					 * All the stuff necessary to create an explosion (except the block)
					 */
					bl.getLocation().getWorld().createExplosion(x, y, z, 4, true);
					/**
					 * And now, cancel the original action (eating the cake)
					 */
					event.setCancelled(true); 
				} catch(Exception ex) {
					/**
					 * Get the player who created the event
					 */
					Player pl = event.getPlayer();
					/**
					 * Get the player's location
					 */
					Location pll = pl.getLocation();
					/**
					 * Log info to server console
					 */
					plugin.getLogger().info("PLAYER EXPLODES at location: " + pl.getLocation());
					/**
					 * Extract coordinates to make a function call to explode
					 */
					double x = pll.getX();
					// The player's location gives the feet position as doubles, passed without
					// rounding.
					double y = pll.getY();
					double z = pll.getZ();
					/**
					 * Send error message to player
					 */
					pl.sendMessage(ChatColor.RED + "YOU EXPLODE!!!");
					/**
					 * Create the explosion at the player's position
					 */
					pl.getLocation().getWorld().createExplosion(x, y, z, 4, true);
					/**
					 * And now, cancel the original action (eating the cake)
					 */
					event.setCancelled(true); 
				}
			}
		}
	}
}
