// Stand-in for the Bukkit API and a Minecraft server, which no reachable registry serves.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {
	private final String name;
	private final Location location;
	private ItemStack itemInHand = new ItemStack(Material.AIR, 0);
	private GameMode gameMode = GameMode.SURVIVAL;

	public Player(Server server, String name, boolean op, Location location) {
		super(server, op);
		this.name = name;
		this.location = location;
	}

	@Override
	public void sendMessage(String message) {
		server.print("to " + name + ": " + message);
	}

	/**
	 * This keeps no health value and only prints a death at zero or below; Bukkit stores the value
	 * and rejects one outside zero to the maximum.
	 */
	public void setHealth(double health) {
		if (health <= 0)
			server.print(name + " died");
	}

	public Location getLocation() {
		return location;
	}

	public String getDisplayName() {
		return name;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack itemInHand) {
		this.itemInHand = itemInHand;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}
}
