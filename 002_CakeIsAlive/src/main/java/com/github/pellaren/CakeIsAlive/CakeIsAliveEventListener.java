/*
 * Turns cake blocks into explosives. Placing a cake stores a false flag through the plugin, keyed
 * by the block's location string. Right-clicking it with TNT while arming is on sets the flag to
 * true. Depending on plugin settings, a cake explodes with power 4 when a player right-clicks it,
 * when redstone powers it, or 10 ticks after another explosion catches it. Breaking a cake removes
 * its flag. All settings and flag access go through the static plugin field that the constructor
 * sets.
 */
package com.github.pellaren.CakeIsAlive;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class CakeIsAliveEventListener implements Listener {

	/**
	 * Static, so each new listener overwrites it and every handler reads the latest instance's
	 * settings.
	 */
	public static CakeIsAlive plugin;

	public CakeIsAliveEventListener(CakeIsAlive instance) {
		plugin = instance;
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onCakeBreak(BlockBreakEvent event) {
		if (event.getBlock().getType() == Material.CAKE_BLOCK) {
			try {
				// Any exception from removing the flag is swallowed, so the break itself is never
				// disrupted.
				plugin.removeMetadata(event.getBlock(), event.getBlock().getLocation().toString());
			} catch (Exception e) {
			}
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerPlaceCake(BlockPlaceEvent event) {
		if (event.getBlock().getType() == Material.CAKE_BLOCK) {
			// New cakes start unarmed, so with arming on they cannot explode until TNT is applied.
			plugin.setMetadata(event.getBlock(), event.getBlock().getLocation().toString(), false);
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerInteractEvent(PlayerInteractEvent event) {
		if (plugin.triggerbyeat) {
			if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
				if (event.getClickedBlock().getType() == Material.CAKE_BLOCK) {
					if (plugin.arming) {
						// With arming on, only cakes whose flag is true explode on right-click.
						if (plugin.getMetadata(event.getClickedBlock(), event.getClickedBlock().getLocation().toString())) {
							if (event.getAction() == Action.RIGHT_CLICK_BLOCK && event.getClickedBlock().getType().equals(Material.CAKE_BLOCK)) {
								try {
									Player pl = event.getPlayer();
									Block bl = event.getClickedBlock();
									plugin.getLogger().info("CAKE EXPLODES at location: X=" + bl.getX() + ", Y=" + bl.getY() + ", Z=" + bl.getZ() + ".");
									final int x = bl.getX();
									final int y = bl.getY();
									final int z = bl.getZ();
									pl.sendMessage(ChatColor.RED + "IT EXPLODES!!!");
									// Explodes at the block's integer corner coordinates with
									// power 4, and setFire decides whether it ignites blocks.
									bl.getLocation().getWorld().createExplosion(x, y, z, 4, plugin.setFire);
								} catch (Exception ex) {
									// The player gets a fixed message and the exception text is
									// logged as a warning, while the event goes on.
									event.getPlayer().sendMessage("Report this error to cakemaker: Line 61 \n");
									plugin.getLogger().warning(ex.toString());
								}
							}
						}
					} else if (!plugin.arming) {
						// With arming off, any cake explodes on right-click without needing a
						// stored flag.
						if (event.getAction() == Action.RIGHT_CLICK_BLOCK && event.getClickedBlock().getType().equals(Material.CAKE_BLOCK)) {
							try {
								Player pl = event.getPlayer();
								Block bl = event.getClickedBlock();
								plugin.getLogger().info("CAKE EXPLODES at location: X=" + bl.getX() + ", Y=" + bl.getY() + ", Z=" + bl.getZ() + ".");
								final int x = bl.getX();
								final int y = bl.getY();
								final int z = bl.getZ();
								pl.sendMessage(ChatColor.RED + "IT EXPLODES!!!");
								bl.getLocation().getWorld().createExplosion(x, y, z, 4, plugin.setFire);
							} catch (Exception ex) {
								event.getPlayer().sendMessage("Report this error to cakemaker: Line 78 \n");
								plugin.getLogger().warning(ex.toString());
							}
						}
					}
				}
			}

		}

		// Runs after the eat check in the same call. A cake armed here therefore does not explode
		// on this click: the earlier check read false, and the explosion waits for the next
		// right-click.
		if (plugin.arming)
			if (event.getAction() == Action.RIGHT_CLICK_BLOCK && event.getClickedBlock().getType() == Material.CAKE_BLOCK)
				if (event.getPlayer().hasPermission("cia.create"))
					if ((!plugin.getMetadata(event.getClickedBlock(), event.getClickedBlock().getLocation().toString())) && event.getPlayer().getItemInHand().getType() == Material.TNT) {
						// Creative players keep their TNT; other players lose one, so a stack of 5
						// becomes 4.
						if (!event.getPlayer().getGameMode().equals(GameMode.CREATIVE))
							event.getPlayer().getItemInHand().setAmount(event.getPlayer().getItemInHand().getAmount() - 1);
						plugin.setMetadata(event.getClickedBlock(), event.getClickedBlock().getLocation().toString(), true);
						plugin.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "[CakeIsAlive] " + ChatColor.RESET + "New explosive cake created at " + event.getClickedBlock().getLocation() + " by " + event.getPlayer().getDisplayName());
						final Random r = new Random();
						final String[] messages = { ChatColor.RED + "You dont know what you just did...", ChatColor.RED + "May death be with you...", ChatColor.RED + "Destruction on the house!", ChatColor.RED + "Rest In Pieces...", ChatColor.RED + "Your time has come...", ChatColor.RED + "BOOM!", ChatColor.RED + "Not a chance, bonemaggot!", ChatColor.RED + "There's just somethin' so beautiful about blowin' shit up!", ChatColor.RED + "How come your not dead already?" };
						// nextInt(messages.length) returns 0 through 8, one index for each of the
						// nine messages.
						event.getPlayer().sendMessage(messages[r.nextInt(messages.length)]);
					}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onCakeTriggered(BlockPhysicsEvent event) {
		if (plugin.triggerbyredstone) {
			// The flag is checked before the type, so unflagged blocks are skipped before any
			// power checks.
			if (plugin.getMetadata(event.getBlock(), event.getBlock().getLocation().toString())) {
				final Block block = event.getBlock();
				final Material mat = block.getType();
				// Because && binds tighter than ||, this means cake and (direct or indirect
				// power).
				if (block.isBlockPowered() && mat == Material.CAKE_BLOCK || block.isBlockIndirectlyPowered() && mat == Material.CAKE_BLOCK) {
					plugin.getLogger().info("CAKE EXPLODES at location: X=" + block.getX() + ", Y=" + block.getY() + ", Z=" + block.getZ() + ".");
					block.getLocation().getWorld().createExplosion(block.getX(), block.getY(), block.getZ(), 4, plugin.setFire);
				}
			}
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onCakeExploded(EntityExplodeEvent event) {
		if (plugin.chainreaction) {
			// Walks the blocks the explosion destroys and looks for flagged cakes among them.
			for (int i = 0; i < event.blockList().toArray().length; i++)
				if (event.blockList().get(i).getType().equals(Material.CAKE_BLOCK)) {
					final int ii = i;
					if (plugin.getMetadata(event.blockList().get(ii), event.blockList().get(ii).getLocation().toString()))
						plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
							@Override
							public void run() {
								event.blockList().get(ii).getLocation().getWorld().createExplosion(event.blockList().get(ii).getX(), event.blockList().get(ii).getY(), event.blockList().get(ii).getZ(), 4, plugin.setFire);
							}
						}, 10);
				}
		} else
			for (int i = 0; i < event.blockList().toArray().length; i++)
				if (event.blockList().get(i).getType().equals(Material.CAKE_BLOCK)) {
					// This branch checks only the block type, not the flag, before scheduling the
					// same delayed explosion.
					final int ii = i;
					plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
						@Override
						public void run() {
							event.blockList().get(ii).getLocation().getWorld().createExplosion(event.blockList().get(ii).getX(), event.blockList().get(ii).getY(), event.blockList().get(ii).getZ(), 4, plugin.setFire);
						}
					}, 10);
				}
	}
}
