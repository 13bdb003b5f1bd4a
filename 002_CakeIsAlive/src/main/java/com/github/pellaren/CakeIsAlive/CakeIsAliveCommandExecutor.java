/*
 * Handles every cia command: ciareload revalidates config.yml and copies it into the plugin's
 * fields, ciastatus prints those fields as coloured on/off text, and five toggle commands each set
 * one field from an "on" or "off" argument. Each toggle also writes its value into the config and
 * saves the file, so the change outlasts a reload. A toggle run from the console is confirmed only
 * to the console; a toggle run by a player is confirmed to that player and also logged to the
 * console under the player's name.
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
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Stays null for the console or any other non-player sender; the toggle branches use this
		// to choose which messages to send.
		Player player = null;
		if (sender instanceof Player) { // Check if an actual player runs it.
			player = (Player) sender;
		}

		if (cmd.getName().equalsIgnoreCase("ciareload")) { // If the player
															// typed /ciareload
															// then do the
															// following...
			plugin.reloadConfig();
			// Each key is checked on its own, and a failing key triggers delete, save default and
			// reload. After the first replacement, every later check sees the default file, so one
			// bad key resets all five settings.
			if (plugin.configFile.exists()) {
				if (!plugin.getConfig().isBoolean("setFire")) {
					plugin.configFile.delete();
					plugin.saveDefaultConfig();
					plugin.reloadConfig();
				}
				if (!plugin.getConfig().isBoolean("triggerbyredstone")) {
					plugin.configFile.delete();
					plugin.saveDefaultConfig();
					plugin.reloadConfig();
				}
				if (!plugin.getConfig().isBoolean("chainreaction")) {
					plugin.configFile.delete();
					plugin.saveDefaultConfig();
					plugin.reloadConfig();
				}
				if (!plugin.getConfig().isBoolean("triggerbyeat")) {
					plugin.configFile.delete();
					plugin.saveDefaultConfig();
					plugin.reloadConfig();
				}
				if (!plugin.getConfig().isBoolean("arming")) {
					plugin.configFile.delete();
					plugin.saveDefaultConfig();
					plugin.reloadConfig();
				}
			} else {
				plugin.saveDefaultConfig();
				plugin.reloadConfig();
			}
			// Copying into the fields is needed because the rest of the plugin reads these fields,
			// not the config.
			plugin.setFire = plugin.getConfig().getBoolean("setFire");
			plugin.chainreaction = plugin.getConfig().getBoolean(
					"chainreaction");
			plugin.triggerbyeat = plugin.getConfig().getBoolean("triggerbyeat");
			plugin.triggerbyredstone = plugin.getConfig().getBoolean(
					"triggerbyredstone");
			plugin.arming = plugin.getConfig().getBoolean("arming");
			sender.sendMessage(ChatColor.GREEN
					+ "[CakeIsAlive] Has been reloaded."); // Send a message.
			return true;
		} else if (cmd.getName().equalsIgnoreCase("ciastatus")) {
			// Red marks a setting that is on and green one that is off, and the toggle messages
			// use the same colours.
			sender.sendMessage(ChatColor.GREEN + "[CakeIsAlive Status]");
			sender.sendMessage("Fire: "
					+ (plugin.setFire ? ChatColor.RED + "on"
							: ChatColor.GREEN + "off")); // Print on/off
															// statements using
															// a ternary
															// expression
			sender.sendMessage("Redstone triggering: "
					+ (plugin.triggerbyredstone ? ChatColor.RED + "on"
							: ChatColor.GREEN + "off")); // Formats the
															// boolean as
															// easy-read
															// on/off.
			sender.sendMessage("Chain reactions: "
					+ (plugin.chainreaction ? ChatColor.RED + "on"
							: ChatColor.GREEN + "off"));
			sender.sendMessage("Eat triggering: "
					+ (plugin.triggerbyeat ? ChatColor.RED + "on"
							: ChatColor.GREEN + "off"));
			sender.sendMessage("Arming: "
					+ (plugin.arming ? ChatColor.RED + "on"
							: ChatColor.GREEN + "off"));
			return true;
		} else if (cmd.getName().equalsIgnoreCase("ciafire")) {
			// With no argument, args[0] throws, and the catch below turns that into the usage
			// message. Any other exception inside the block ends the same way, even after the
			// value has been saved.
			try {
				if (args[0].equalsIgnoreCase("on")
						|| args[0].equalsIgnoreCase("off")) {
					// Matching ignores case, so "ON" and "Off" are accepted; any other word falls
					// through to the usage message with nothing changed.
					boolean b = args[0].equalsIgnoreCase("on");
					plugin.setFire = b;
					String b_stringType = (Boolean.toString(b) == "true" ? ChatColor.RED
							+ "on"
							: ChatColor.GREEN + "off");
					// The field is updated first and the config is then saved, so the running
					// value and the file stay in step until the next reload.
					plugin.getConfig().set("setFire", b);
					plugin.saveConfig();
					// With a console sender, the console is also the sender, so one message is
					// enough.
					if (player == null) {
						plugin.getServer()
								.getConsoleSender()
								.sendMessage(
										ChatColor.GREEN + "[CakeIsAlive] "
												+ ChatColor.RESET
												+ "You set fire "
												+ b_stringType
												+ ChatColor.RESET + ".");
					} else {
						sender.sendMessage(ChatColor.GREEN
								+ "[CakeIsAlive] " + ChatColor.RESET
								+ "Set fire " + b_stringType + ChatColor.RESET
								+ ".");
						// The console log names the player by their display name with its first
						// character upper-cased, e.g. "steve" becomes "Steve".
						plugin.getServer()
								.getConsoleSender()
								.sendMessage(
										ChatColor.GREEN
												+ "[CakeIsAlive] "
												+ ChatColor.RESET
												+ (player.getDisplayName()
														.substring(0, 1)
														.toUpperCase()
														+ player.getDisplayName()
																.substring(
																		1,
																		player.getDisplayName()
																				.length()))
												+ " set fire "
												+ b_stringType
												+ ChatColor.RESET
												+ ".");
					}
				} else {
					sender.sendMessage(cmd.getUsage());
				}
			} catch (Exception ex) {
				sender.sendMessage(cmd.getUsage());
			}
			// Returns true on every path, even after printing usage, because this branch sends the
			// usage message itself.
			return true;
		} else if (cmd.getName().equalsIgnoreCase("ciaredstone")) {
			// Same flow as the fire toggle, applied to the triggerbyredstone field and config key.
			try {
				if (args[0].equalsIgnoreCase("on")
						|| args[0].equalsIgnoreCase("off")) {
					boolean b = args[0].equalsIgnoreCase("on");
					plugin.triggerbyredstone = b;
					String b_stringType = (Boolean.toString(b) == "true" ? ChatColor.RED
							+ "on"
							: ChatColor.GREEN + "off");
					// The config key spelling must match the one onEnable and ciareload read, or
					// the saved value would be ignored on the next load.
					plugin.getConfig().set("triggerbyredstone", b);
					plugin.saveConfig();
					if (player == null) {
						plugin.getServer()
								.getConsoleSender()
								.sendMessage(
										ChatColor.GREEN + "[CakeIsAlive] "
												+ ChatColor.RESET
												+ "You set redstone triggering "
												+ b_stringType
												+ ChatColor.RESET + ".");
					} else {
						sender.sendMessage(ChatColor.GREEN
								+ "[CakeIsAlive] " + ChatColor.RESET
								+ "Set redstone triggering " + b_stringType
								+ ChatColor.RESET + ".");
						plugin.getServer()
								.getConsoleSender()
								.sendMessage(
										ChatColor.GREEN
												+ "[CakeIsAlive] "
												+ ChatColor.RESET
												+ (player.getDisplayName()
														.substring(0, 1)
														.toUpperCase()
														+ player.getDisplayName()
																.substring(
																		1,
																		player.getDisplayName()
																				.length()))
												+ " set redstone triggering "
												+ b_stringType
												+ ChatColor.RESET
												+ ".");
					}
				} else {
					sender.sendMessage(cmd.getUsage());
				}
			} catch (Exception ex) {
				sender.sendMessage(cmd.getUsage());
			}
			return true;
		} else if (cmd.getName().equalsIgnoreCase("ciachain")) {
			// Same flow as the fire toggle, for the chainreaction field and key.
			try {
				if (args[0].equalsIgnoreCase("on")
						|| args[0].equalsIgnoreCase("off")) {
					boolean b = args[0].equalsIgnoreCase("on");
					plugin.chainreaction = b;
					String b_stringType = (Boolean.toString(b) == "true" ? ChatColor.RED
							+ "on"
							: ChatColor.GREEN + "off");
					plugin.getConfig().set("chainreaction", b);
					plugin.saveConfig();
					if (player == null) {
						plugin.getServer()
								.getConsoleSender()
								.sendMessage(
										ChatColor.GREEN + "[CakeIsAlive] "
												+ ChatColor.RESET
												+ "You set chain reactions "
												+ b_stringType
												+ ChatColor.RESET + ".");
					} else {
						sender.sendMessage(ChatColor.GREEN
								+ "[CakeIsAlive] " + ChatColor.RESET
								+ "Set chain reactions " + b_stringType
								+ ChatColor.RESET + ".");
						plugin.getServer()
								.getConsoleSender()
								.sendMessage(
										ChatColor.GREEN
												+ "[CakeIsAlive] "
												+ ChatColor.RESET
												+ (player.getDisplayName()
														.substring(0, 1)
														.toUpperCase()
														+ player.getDisplayName()
																.substring(
																		1,
																		player.getDisplayName()
																				.length()))
												+ " set chain reactions "
												+ b_stringType
												+ ChatColor.RESET
												+ ".");
					}
				} else {
					sender.sendMessage(cmd.getUsage());
				}
			} catch (Exception ex) {
				sender.sendMessage(cmd.getUsage());
			}
			return true;
		} else if (cmd.getName().equalsIgnoreCase("ciaeat")) {
			// Same flow as the fire toggle, for the triggerbyeat field and key.
			try {
				if (args[0].equalsIgnoreCase("on")
						|| args[0].equalsIgnoreCase("off")) {
					boolean b = args[0].equalsIgnoreCase("on");
					plugin.triggerbyeat = b;
					String b_stringType = (Boolean.toString(b) == "true" ? ChatColor.RED
							+ "on"
							: ChatColor.GREEN + "off");
					plugin.getConfig().set("triggerbyeat", b);
					plugin.saveConfig();
					if (player == null) {
						plugin.getServer()
								.getConsoleSender()
								.sendMessage(
										ChatColor.GREEN + "[CakeIsAlive] "
												+ ChatColor.RESET
												+ "You set eat triggering "
												+ b_stringType
												+ ChatColor.RESET + ".");
					} else {
						sender.sendMessage(ChatColor.GREEN
								+ "[CakeIsAlive] " + ChatColor.RESET
								+ "Set eat triggering " + b_stringType
								+ ChatColor.RESET + ".");
						plugin.getServer()
								.getConsoleSender()
								.sendMessage(
										ChatColor.GREEN
												+ "[CakeIsAlive] "
												+ ChatColor.RESET
												+ (player.getDisplayName()
														.substring(0, 1)
														.toUpperCase()
														+ player.getDisplayName()
																.substring(
																		1,
																		player.getDisplayName()
																				.length()))
												+ " set eat triggering "
												+ b_stringType
												+ ChatColor.RESET
												+ ".");
					}
				} else {
					sender.sendMessage(cmd.getUsage());
				}
			} catch (Exception ex) {
				sender.sendMessage(cmd.getUsage());
			}
			return true;
		} else if (cmd.getName().equalsIgnoreCase("ciaarm")) {
			// Same flow as the fire toggle, for the arming field and key.
			try {
				if (args[0].equalsIgnoreCase("on")
						|| args[0].equalsIgnoreCase("off")) {
					boolean b = args[0].equalsIgnoreCase("on");
					plugin.arming = b;
					String b_stringType = (Boolean.toString(b) == "true" ? ChatColor.RED
							+ "on"
							: ChatColor.GREEN + "off");
					// Saving rewrites config.yml from the in-memory config, so other keys keep
					// whatever values were loaded last.
					plugin.getConfig().set("arming", b);
					plugin.saveConfig();
					if (player == null) {
						plugin.getServer()
								.getConsoleSender()
								.sendMessage(
										ChatColor.GREEN + "[CakeIsAlive] "
												+ ChatColor.RESET
												+ "You set arming "
												+ b_stringType
												+ ChatColor.RESET + ".");
					} else {
						sender.sendMessage(ChatColor.GREEN
								+ "[CakeIsAlive] " + ChatColor.RESET
								+ "Set arming " + b_stringType + ChatColor.RESET
								+ ".");
						plugin.getServer()
								.getConsoleSender()
								.sendMessage(
										ChatColor.GREEN
												+ "[CakeIsAlive] "
												+ ChatColor.RESET
												+ (player.getDisplayName()
														.substring(0, 1)
														.toUpperCase()
														+ player.getDisplayName()
																.substring(
																		1,
																		player.getDisplayName()
																				.length()))
												+ " set arming "
												+ b_stringType
												+ ChatColor.RESET
												+ ".");
					}
				} else {
					sender.sendMessage(cmd.getUsage());
				}
			} catch (Exception ex) {
				sender.sendMessage(cmd.getUsage());
			}
			return true;
		} else if (cmd.getName().equalsIgnoreCase("ciahelp")
				&& sender.hasPermission("cia.help")) {
			// This branch runs only if the sender has the cia.help permission; without it, the
			// condition fails and execution falls through to return false.
			sender.sendMessage(ChatColor.GREEN + "[CakeIsAlive Help]");
			sender.sendMessage(ChatColor.GREEN + "/ciaa <on/off>"
					+ ChatColor.RESET
					+ " - Disables or enables the need of arming cakes.");
			sender.sendMessage(ChatColor.GREEN + "/ciac <on/off>"
					+ ChatColor.RESET + " - Disables or enables chain reactions.");
			sender.sendMessage(ChatColor.GREEN + "/ciae <on/off>"
					+ ChatColor.RESET + " - Disables or enables eat triggering.");
			sender.sendMessage(ChatColor.GREEN + "/ciaf <on/off>"
					+ ChatColor.RESET
					+ " - Disables or enables fires from explosions.");
			sender.sendMessage(ChatColor.GREEN + "/ciah <on/off>"
					+ ChatColor.RESET + " - Displays this message.");
			sender.sendMessage(ChatColor.GREEN + "/ciar <on/off>"
					+ ChatColor.RESET + " - Disables or enables redstone triggering.");
			sender.sendMessage(ChatColor.GREEN + "/ciareload    "
					+ ChatColor.RESET + " - Reloads the config.");
			sender.sendMessage(ChatColor.GREEN + "/ciastatus    "
					+ ChatColor.RESET + " - Shows all current settings.");
			return true;
		}
		// Reached for a command name this executor does not handle or for ciahelp without
		// permission; returning false makes the server send the command's usage text.
		return false;
	}

}
