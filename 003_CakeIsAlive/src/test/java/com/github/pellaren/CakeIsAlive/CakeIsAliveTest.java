/*
 * Checks a plugin whose config.yml holds only setFire: ciafire switches the value and saves it,
 * and a cake explodes when it is right-clicked or directly powered, with no arming needed. Tests
 * build their server through start, so one test can start twice and see the saved value.
 * removeConfig runs around every test, so each one begins with no config file.
 */
package com.github.pellaren.CakeIsAlive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Loads the part from its plugin.yml through the stand-in server and sends it console lines.
 */
class CakeIsAliveTest {
	private static final Path CONFIG = Path.of("target/CakeIsAlive/config.yml");
	/**
	 * Log line the plugin prints when a cake at 0,64,0 explodes.
	 */
	private static final String CAKE_EXPLODES = "[CakeIsAlive] CAKE EXPLODES at location: X=0, Y=64, Z=0.\n";
	private ByteArrayOutputStream out;
	private Server server;

	@BeforeEach
	@AfterEach
	void removeConfig() throws Exception {
		Files.deleteIfExists(CONFIG);
	}

	/**
	 * Starts a new server on the part's classes; returns what it printed.
	 */
	private String start() throws Exception {
		out = new ByteArrayOutputStream();
		server = new Server(new PrintStream(out, true));
		server.start(new File("target/classes"));
		return out.toString();
	}

	private String send(String... lines) {
		out.reset();
		for (String line : lines)
			server.console(line);
		return out.toString();
	}

	@Test
	void startWritesOrFindsConfig() throws Exception {
		assertEquals("[CakeIsAlive] Could not find config.yml. Created a new one.\n", start());
		assertEquals("setFire: true\n", Files.readString(CONFIG));
		// The file left by the first start is found, so the second start only reports it.
		assertEquals("[CakeIsAlive] Found config.yml!\n", start());
	}

	@Test
	void ciafireSetsFireAndConfig() throws Exception {
		start();
		// alice is not an operator, yet the switch works for her, and she and the console log each
		// get a message.
		assertEquals("to alice: [CakeIsAlive] Set fire off.\n[CakeIsAlive] Alice set fire off.\n",
				send("join alice", "as alice ciafire off"));
		assertEquals("setFire: false\n", Files.readString(CONFIG));
		// The console turns fire back on; no argument and an unknown word each print the usage
		// once, and the file goes back to true.
		assertEquals("[CakeIsAlive] Set fire on.\n/ciafire <on/off>\n/ciafire <on/off>\n",
				send("ciafire on", "ciafire", "ciafire maybe"));
		assertEquals("setFire: true\n", Files.readString(CONFIG));
	}

	@Test
	void rightClickedCakeExplodes() throws Exception {
		start();
		assertEquals(CAKE_EXPLODES + "to alice: IT EXPLODES!!!\nExplosion at 0.0, 64.0, 0.0, power 4.0, fire on: 1 blocks destroyed\n",
				send("join alice", "place alice CAKE_BLOCK 0 64 0", "click alice 0 64 0"));
		// Eating the clicked cake is cancelled, and a click that another plug-in cancelled stays so.
		Player alice = server.getPlayer("alice");
		World world = alice.getLocation().getWorld();
		// The first explosion left this spot as AIR, so a new cake is placed before the direct
		// events are sent.
		send("place alice CAKE_BLOCK 0 64 0");
		PlayerInteractEvent cake = new PlayerInteractEvent(alice, Action.RIGHT_CLICK_BLOCK, world.getBlockAt(0, 64, 0));
		// Nothing was ever placed at 9,64,0, so this is a click on AIR that the test cancels
		// before sending it.
		PlayerInteractEvent cancelled = new PlayerInteractEvent(alice, Action.RIGHT_CLICK_BLOCK, world.getBlockAt(9, 64, 0));
		cancelled.setCancelled(true);
		server.getPluginManager().callEvent(cake);
		server.getPluginManager().callEvent(cancelled);
		assertTrue(cake.isCancelled());
		assertTrue(cancelled.isCancelled());
	}

	@Test
	void directlyPoweredCakeExplodes() throws Exception {
		start();
		// A cake that was just placed explodes on its first direct power, with fire off as set
		// just before.
		send("ciafire off", "join alice", "place alice CAKE_BLOCK 0 64 0");
		assertEquals(CAKE_EXPLODES + "Explosion at 0.0, 64.0, 0.0, power 4.0, fire off: 1 blocks destroyed\n", send("power 0 64 0"));
	}

	@Test
	void fireSettingSurvivesARestart() throws Exception {
		start();
		send("ciafire off");
		// The second start reads setFire: false from the file the first one saved, so the click
		// explosion reports fire off.
		start();
		assertEquals(CAKE_EXPLODES + "to alice: IT EXPLODES!!!\nExplosion at 0.0, 64.0, 0.0, power 4.0, fire off: 1 blocks destroyed\n",
				send("join alice", "place alice CAKE_BLOCK 0 64 0", "click alice 0 64 0"));
	}
}
