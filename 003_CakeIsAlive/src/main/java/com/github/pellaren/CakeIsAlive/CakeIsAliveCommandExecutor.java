/*
 * Handles the ciafire command: an argument of on or off sets the plugin's setFire flag, saves it
 * to config.yml and reports the new state to the sender; for players it also echoes the change to
 * the console with the display name capitalised, and any other argument sends the usage text.
 */
package com.github.pellaren.CakeIsAlive;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CakeIsAliveCommandExecutor implements CommandExecutor {

	private CakeIsAlive plugin;

	public CakeIsAliveCommandExecutor(CakeIsAlive plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		boolean b;
		String s;
		Player player = null;
		if (sender instanceof Player) {
			player = (Player) sender;
		}

		if (cmd.getName().equalsIgnoreCase("ciafire")) {

			// With no argument, reading args[0] throws, and the outer catch turns that into the
			// usage message rather than an error.
			try {
				if (args[0].equalsIgnoreCase("on") || args[0].equalsIgnoreCase("off")) {

					b = args[0].equalsIgnoreCase("on");
					plugin.setFire = b;

					// Colours the state for both messages: on in red, off in green.
					s = Boolean.toString(b) == "true" ? ChatColor.RED + "on" : ChatColor.GREEN + "off";

					plugin.getConfig().set("setFire", b);
					plugin.saveConfig();

					sender.sendMessage(ChatColor.GREEN + "[CakeIsAlive] " + ChatColor.RESET + "Set fire " + s
							+ ChatColor.RESET + ".");

					try {
						plugin.getServer()
								.getConsoleSender()
								.sendMessage(
										ChatColor.GREEN
												+ "[CakeIsAlive] "
												+ ChatColor.RESET
												+ player.getDisplayName().substring(0, 1).toUpperCase()
												+ player.getDisplayName().substring(1,
														player.getDisplayName().length()) + " set fire " + s
												+ ChatColor.RESET + ".");
					} catch (Exception e) {
						// sender is not a player, so nothing is echoed to the console
					}

				} else {
					sender.sendMessage(cmd.getUsage());
				}
			} catch (Exception ex) {
				sender.sendMessage(cmd.getUsage());
			}
			return true;
		} else {
			return false;
		}
	}

}
