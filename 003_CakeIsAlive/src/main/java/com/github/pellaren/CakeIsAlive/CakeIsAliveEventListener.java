/*
 * Makes cake blocks explode: right-clicking one cancels the interaction and creates a power-4
 * explosion at the block, and a cake that is powered during a physics update explodes the same
 * way. Fire from each blast follows the plugin's setFire flag, read at the moment of the blast, so
 * a command change applies to later explosions. Each blast is logged with its coordinates.
 */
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
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class CakeIsAliveEventListener implements Listener {
	/**
	 * Static, so each new listener replaces the plugin reference shared by all instances.
	 */
	public static CakeIsAlive plugin;

	public CakeIsAliveEventListener(CakeIsAlive instance) {
		plugin = instance;
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerInteractEvent(PlayerInteractEvent event) {

		if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			// Right-clicks on other blocks pass through untouched, and air clicks never reach
			// getClickedBlock because the action check comes first.
			if (event.getClickedBlock().getType().equals(Material.CAKE_BLOCK)) {
				try {
					Player pl = event.getPlayer();
					Block bl = event.getClickedBlock();
					plugin.getLogger().info("CAKE EXPLODES at location: X=" + bl.getX() + ", Y=" + bl.getY() + ", Z="
							+ bl.getZ() + ".");

					int x = bl.getX();
					int y = bl.getY();
					int z = bl.getZ();

					pl.sendMessage(ChatColor.RED + "IT EXPLODES!!!");
					// Integer block coordinates put the blast at the block's lower corner, for
					// example 10.0, 64.0, 10.0 for the block at 10, 64, 10.
					bl.getLocation().getWorld().createExplosion(x, y, z, 4, plugin.setFire);

					event.setCancelled(true);
				} catch (Exception ex) {
					Player pl = event.getPlayer();
					Location pll = pl.getLocation();
					plugin.getLogger().info(
							"PLAYER EXPLODES at location: X=" + pl.getLocation().getX() + ", Y="
									+ pl.getLocation().getY() + ", Z=" + pl.getLocation().getZ() + ".");

					double x = pll.getX();
					double y = pll.getY();
					double z = pll.getZ();

					pl.sendMessage(ChatColor.RED + "YOU EXPLODE!!!");
					pl.getLocation().getWorld().createExplosion(x, y, z, 4, plugin.setFire);

					event.setCancelled(true);
				}
			}
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onBlockRedstoneChange(BlockPhysicsEvent event) {
		Block block = event.getBlock();
		Material mat = block.getType();

		// Physics updates fire for many neighbour changes, so the block must be both powered and a
		// cake at that moment.
		if (block.isBlockPowered() && mat == Material.CAKE_BLOCK) {

			plugin.getLogger().info(
					"CAKE EXPLODES at location: X=" + block.getX() + ", Y=" + block.getY() + ", Z=" + block.getZ()
							+ ".");

			block.getLocation()
					.getWorld()
					.createExplosion(block.getX(), block.getY(), block.getZ(), 4, plugin.setFire);

		}
	}
}
