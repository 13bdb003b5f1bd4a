// Stand-in for the Bukkit API and a Minecraft server, which no reachable registry serves.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * A console server: loads one plugin, then reads lines that run its commands or act as its players
 * and world, printing what is said on standard output without colour codes.
 */
public class Server {
	private static final Map<String, String> USAGE = Map.of(
			"join", "join <player> [op]",
			"as", "as <player> <command> [args...]",
			"hold", "hold <player> <MATERIAL> <amount>",
			"gamemode", "gamemode <player> <SURVIVAL|CREATIVE>",
			"place", "place <player> <MATERIAL> <x> <y> <z>",
			"break", "break <player> <x> <y> <z>",
			"click", "click <player> <x> <y> <z>",
			"power", "power <x> <y> <z> [indirect]",
			"explode", "explode <x> <y> <z> <power>",
			"wait", "wait <ticks>");
	private final PrintStream out;
	private final World world = new World(this);
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender(this);
	private final Map<String, Player> players = new HashMap<>();
	private JavaPlugin plugin;

	public Server(PrintStream out) {
		this.out = out;
	}

	/**
	 * Loads the plugin jar named first, then reads console lines until stop or the end of input.
	 */
	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out);
		server.start(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");)
			if (!line.isBlank())
				server.console(line);
		server.plugin.onDisable();
	}

	/**
	 * Loads and enables the plugin of a jar or classes folder.
	 */
	public void start(File file) throws Exception {
		plugin = JavaPlugin.load(this, file);
		plugin.onEnable();
	}

	/**
	 * Runs one console line: a plugin command, or one of the lines in USAGE.
	 */
	public void console(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
			case "join" -> players.put(words[1].toLowerCase(), new Player(this, words[1],
					words.length > 2 && words[2].equals("op"), new Location(world, 0, 64, 0)));
			case "as" -> dispatch(player(words[1]), Arrays.copyOfRange(words, 2, words.length));
			case "hold" -> player(words[1])
					.setItemInHand(new ItemStack(Material.valueOf(words[2]), Integer.parseInt(words[3])));
			case "gamemode" -> player(words[1]).setGameMode(GameMode.valueOf(words[2]));
			case "place" -> {
				player(words[1]);
				Material type = Material.valueOf(words[2]);
				Block block = block(words, 3);
				block.setType(type);
				pluginManager.callEvent(new BlockPlaceEvent(block));
			}
			case "break" -> {
				player(words[1]);
				Block block = block(words, 2);
				BlockBreakEvent event = new BlockBreakEvent(block);
				pluginManager.callEvent(event);
				if (!event.isCancelled())
					block.setType(Material.AIR);
			}
			case "click" -> pluginManager
					.callEvent(new PlayerInteractEvent(player(words[1]), Action.RIGHT_CLICK_BLOCK, block(words, 2)));
			case "power" -> {
				Block block = block(words, 1);
				block.setPowered(words.length > 4 && words[4].equals("indirect"));
				pluginManager.callEvent(new BlockPhysicsEvent(block));
			}
			case "explode" -> world.createExplosion(Double.parseDouble(words[1]), Double.parseDouble(words[2]),
					Double.parseDouble(words[3]), Float.parseFloat(words[4]), false);
			case "wait" -> scheduler.advance(Long.parseLong(words[1]));
			default -> dispatch(console, words);
			}
		} catch (IndexOutOfBoundsException | IllegalArgumentException e) {
			print("Expected: " + USAGE.get(words[0]));
		}
	}

	/**
	 * Runs a plugin command, looked up by name or alias, for a sender.
	 */
	private void dispatch(CommandSender sender, String[] words) {
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null)
			print("Unknown command: " + words[0]);
		else
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	private Player player(String name) {
		Player player = getPlayer(name);
		if (player == null)
			throw new IllegalArgumentException("No player " + name);
		return player;
	}

	private Block block(String[] words, int first) {
		return world.getBlockAt(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]),
				Integer.parseInt(words[first + 2]));
	}

	/**
	 * This finds only a name that matches exactly, ignoring case; Bukkit's server also accepts a
	 * name prefix and returns the closest online match.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public void print(String text) {
		out.println(text.replaceAll("\u00A7.", ""));
	}
}
