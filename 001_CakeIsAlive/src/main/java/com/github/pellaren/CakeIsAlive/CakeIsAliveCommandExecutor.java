package com.github.pellaren.CakeIsAlive;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CakeIsAliveCommandExecutor implements CommandExecutor {

    private CakeIsAlive plugin;

    public CakeIsAliveCommandExecutor(CakeIsAlive plugin)  {
        this.plugin = plugin;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        //Check if the sender is a player

        Player player = null;
        if (sender instanceof Player) {
            player = (Player) sender;
        }

        //If a player has done /cia
        if (cmd.getName().equalsIgnoreCase("cia")){

            try {//Accessing args[0] throws if they left the player name blank.
                if (args[0] != null) {
                    try {
                    //If we're here it must be a command with a player
                    Player target = plugin.getServer().getPlayer(args[0]);
                    target.sendMessage(ChatColor.DARK_RED + "You have been killed by CIA.");
                    target.setHealth(0);
                    return true;
                    } catch (Exception ex) {
                        //The target could not be found
                        sender.sendMessage("CIA could not kill " + args[0] + ". Meybe hes not online?");
                        return true;
                    }
                }
            } catch (Exception ex) {
                //If there is no argument and it was not ran by a player we cancel
                if (player == null) {
                    sender.sendMessage("CIA can only be run by a player. Although cia <Player> can be run from console." );
                    return true;
                }
                player.sendMessage(ChatColor.RED + "You have been brutally murdered by CIA!");
                //Lets make sure we instantly kill the player
                player.setHealth(0);
                return true;

            }
        }

        if (cmd.getName().equalsIgnoreCase("ciahelp")){
            sender.sendMessage("How to use cia: /cia [player]");
            return true;
        }

        return false;
    }
}
