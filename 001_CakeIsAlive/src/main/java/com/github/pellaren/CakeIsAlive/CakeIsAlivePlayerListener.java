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

    public static CakeIsAlive plugin;

    public CakeIsAlivePlayerListener(CakeIsAlive instance) { plugin = instance; }

    /**
     * Listen on when a player interacts with something in the world.  If its a cake its going to explode.
     */
    @EventHandler(priority= EventPriority.NORMAL)
    public void onPlayerInteractEvent(PlayerInteractEvent event) {
        //If the click was with the right mouse button on a cake
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK
                && event.getClickedBlock().getType().equals(Material.CAKE_BLOCK)) {
            try {
                plugin.getLogger().info("CAKE EXPLODES");
                //First we get the player that triggered an interact event.
                Player pl = event.getPlayer();
                //Let's get all the info we need for the block that is a cake
                //Aka  bl for block
                Block bl = event.getClickedBlock();
                int x = bl.getX();
                int y = bl.getY();
                int z = bl.getZ();
                //Let the player know that the cake is exploding.
                pl.sendMessage(ChatColor.RED + "IT EXPLODES!!!" );
                //Actually make the cake explode.
                bl.getLocation().getWorld().createExplosion(x,y,z,4F,true);
                //Cancel any block changes.
                event.setCancelled(true);
            } catch (Exception ex) {
                //If blowing up the cake failed, the player explodes instead.
                plugin.getLogger().info("PLAYER EXPLODES");
                Player pl = event.getPlayer();
                //Notice here pll is for player location
                Location pll = pl.getLocation();
                double x = pll.getX();
                double y = pll.getY();
                double z = pll.getZ();
                //Let them know that they have in fact exploded.
                pl.sendMessage(ChatColor.RED + "YOU EXPLODE!!!" );
                //voila, fireworks
                pl.getLocation().getWorld().createExplosion(x,y,z,4F, true);
                event.setCancelled(true);
            }
        }
    }

}
