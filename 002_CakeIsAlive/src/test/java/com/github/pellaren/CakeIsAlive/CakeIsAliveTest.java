/*
 * Checks the config-driven plugin: how startup treats config.yml, the status, switch, reload and
 * help commands, and the cake rules for marking, arming, clicking, redstone power, chain reactions
 * and fire. Tests build their server through start, so a test can start again and see what a fresh
 * server reads from the file. removeConfig runs before and after every test, so no config.yml
 * carries over between tests. send resets the buffer, so each assertion covers only its own
 * console lines. Delayed explosions appear only when a wait line moves the scheduler forward.
 */
package com.github.pellaren.CakeIsAlive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.metadata.MetadataValue;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Loads the part from its plugin.yml through the stand-in server and sends it console lines.
 */
class CakeIsAliveTest {
	/**
	 * This is where the plugin's data folder ends up when it is loaded from target/classes; tests
	 * read and overwrite the file directly.
	 */
	private static final Path CONFIG = Path.of("target/CakeIsAlive/config.yml");
	/**
	 * The exact text a fresh start writes: all five switches on, in this key order.
	 */
	private static final String DEFAULTS = "arming: true\nsetFire: true\nchainreaction: true\ntriggerbyeat: true\ntriggerbyredstone: true\n";
	/**
	 * Start of the explosion line for a cake at 0,64,0; the count of destroyed blocks follows it.
	 */
	private static final String EXPLOSION_AT_0 = "Explosion at 0.0, 64.0, 0.0, power 4.0, fire on: ";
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
	void startWritesKeepsOrReplacesConfig() throws Exception {
		// With no file present, start writes the defaults and says so.
		assertEquals("[CakeIsAlive] Could not find config.yml. Created a new one.\n", start());
		assertEquals(DEFAULTS, Files.readString(CONFIG));
		String valid = "arming: false\nsetFire: false\nchainreaction: true\ntriggerbyeat: true\ntriggerbyredstone: false\n";
		Files.writeString(CONFIG, valid);
		// A file with all five booleans is kept as it is, and its values are the ones in use, as
		// the status check below shows.
		assertEquals("[CakeIsAlive] Found valid config.yml!\n", start());
		assertEquals(valid, Files.readString(CONFIG));
		assertTrue(send("ciastatus").endsWith("Fire: off\nRedstone triggering: off\nChain reactions: on\nEat triggering: on\nArming: off\n"));
		// Here setFire is not a boolean and three keys are missing; the whole file is replaced by
		// the defaults, so even the valid arming: false is lost.
		Files.writeString(CONFIG, "arming: false\nsetFire: maybe\n");
		assertEquals("[CakeIsAlive] Config.yml was invalid. Created a new one.\n", start());
		assertEquals(DEFAULTS, Files.readString(CONFIG));
		assertTrue(send("ciastatus").endsWith("Arming: on\n"));
	}

	@Test
	void statusShowsTheFiveSettings() throws Exception {
		start();
		assertEquals("[CakeIsAlive Status]\nFire: on\nRedstone triggering: on\nChain reactions: on\nEat triggering: on\nArming: on\n",
				send("ciastatus"));
	}

	@Test
	void switchesSetFieldAndConfigByNameOrAlias() throws Exception {
		// Each row holds the command, its alias, the config key, the word used in messages and the
		// label in the status output.
		String[][] switches = { { "ciafire", "ciaf", "setFire", "fire", "Fire" },
				{ "ciaredstone", "ciar", "triggerbyredstone", "redstone triggering", "Redstone triggering" },
				{ "ciachain", "ciac", "chainreaction", "chain reactions", "Chain reactions" },
				{ "ciaeat", "ciae", "triggerbyeat", "eat triggering", "Eat triggering" },
				{ "ciaarm", "ciaa", "arming", "arming", "Arming" } };
		start();
		send("join alice op");
		for (String[] s : switches) {
			// For each switch: alice turns it on and the console logs that; the alias works with
			// OFF in capitals and answers the console with You set; no argument and an unknown
			// word each print the usage once. The switch ends off, which the status check and the
			// file check then confirm.
			assertEquals("to alice: [CakeIsAlive] Set " + s[3] + " on.\n[CakeIsAlive] Alice set " + s[3] + " on.\n"
					+ "[CakeIsAlive] You set " + s[3] + " off.\n/" + s[0] + " <on/off>\n/" + s[0] + " <on/off>\n",
					send("as alice " + s[0] + " on", s[1] + " OFF", s[1], s[1] + " maybe"));
			assertTrue(send("ciastatus").contains(s[4] + ": off\n"));
			assertTrue(Files.readString(CONFIG).contains(s[2] + ": false\n"));
		}
	}

	@Test
	void reloadReadsTheEditedFileOrWritesItAgain() throws Exception {
		start();
		// All five switches are set to false in the file while the plugin is running, so only the
		// reload can pick them up.
		Files.writeString(CONFIG, DEFAULTS.replace("true", "false"));
		assertEquals("[CakeIsAlive] Has been reloaded.\n", send("ciareload"));
		assertEquals("[CakeIsAlive Status]\nFire: off\nRedstone triggering: off\nChain reactions: off\nEat triggering: off\nArming: off\n",
				send("ciastatus"));
		// With the file gone, the reload writes the defaults again instead of failing, and every
		// switch goes back on.
		Files.delete(CONFIG);
		send("ciareload");
		assertEquals(DEFAULTS, Files.readString(CONFIG));
		assertTrue(send("ciastatus").endsWith("Arming: on\n"));
	}

	@Test
	void helpNeedsCiaHelp() throws Exception {
		start();
		// ciah is an alias. The reply is a header plus entries, nine lines in all.
		String help = send("ciah");
		assertTrue(help.startsWith("[CakeIsAlive Help]\n/ciaa <on/off> - Disables or enables the need of arming cakes.\n"));
		assertEquals(9, help.lines().count());
		assertTrue(send("join alice op", "as alice ciahelp").startsWith("to alice: [CakeIsAlive Help]\n"));
		// bob is not an operator and gets only the command's usage line, which the server sends
		// when the executor returns false.
		assertEquals("to bob: /ciahelp\n", send("join bob", "as bob ciahelp"));
	}

	@Test
	void placedCakeIsMarkedUnarmedAndBreakingRemovesTheMark() throws Exception {
		start();
		send("join alice", "place alice CAKE_BLOCK 0 64 0");
		Block cake = server.getPlayer("alice").getLocation().getWorld().getBlockAt(0, 64, 0);
		// The mark is keyed by the block's Location string, here Location{x=0.0,y=64.0,z=0.0}. A
		// placed cake holds one value, and false means it is not armed.
		List<MetadataValue> marks = cake.getMetadata(cake.getLocation().toString());
		assertEquals(1, marks.size());
		assertFalse(marks.get(0).asBoolean());
		send("break alice 0 64 0");
		assertTrue(cake.getMetadata(cake.getLocation().toString()).isEmpty());
	}

	@Test
	void clickExplodesArmedOrAnyCakeOnlyWithEatTriggering() throws Exception {
		start();
		send("join alice", "join bob op", "hold bob TNT 5", "place alice CAKE_BLOCK 0 64 0");
		// alice holds nothing and the cake is not armed, so her click does nothing. bob, an
		// operator holding TNT, then arms it without printing anything, and her next click
		// explodes it.
		assertEquals("", send("click alice 0 64 0"));
		send("click bob 0 64 0");
		assertEquals("[CakeIsAlive] CAKE EXPLODES at location: X=0, Y=64, Z=0.\nto alice: IT EXPLODES!!!\n" + EXPLOSION_AT_0
				+ "1 blocks destroyed\n", send("click alice 0 64 0"));
		// With arming off, a cake that was never armed explodes on the first click; with eat
		// triggering also off, a click does nothing.
		send("ciaa off", "place alice CAKE_BLOCK 0 64 0");
		assertTrue(send("click alice 0 64 0").contains("to alice: IT EXPLODES!!!\n"));
		send("ciae off", "place alice CAKE_BLOCK 0 64 0");
		assertEquals("", send("click alice 0 64 0"));
	}

	@Test
	void armingNeedsTntAndCiaCreateAndUsesUpTntOutsideCreative() throws Exception {
		start();
		send("join alice op", "join bob", "hold bob TNT 5", "place alice CAKE_BLOCK 0 64 0");
		// bob holds TNT but is not an operator, and alice is an operator with an empty hand, so
		// neither one arms the cake.
		assertEquals("", send("click alice 0 64 0", "click bob 0 64 0"));
		send("hold alice TNT 5");
		String armed = send("click alice 0 64 0");
		assertTrue(armed.startsWith("[CakeIsAlive] New explosive cake created at Location{x=0.0,y=64.0,z=0.0} by alice\nto alice: "));
		// Arming prints a log line and one message to alice, and takes one TNT: 5 becomes 4.
		assertEquals(2, armed.lines().count());
		assertEquals(4, server.getPlayer("alice").getItemInHand().getAmount());
		assertTrue(send("click alice 0 64 0").contains("IT EXPLODES!!!"));
		// In creative mode the new cake is armed but the stack stays at 4.
		send("gamemode alice CREATIVE", "place alice CAKE_BLOCK 0 64 0", "click alice 0 64 0");
		assertEquals(4, server.getPlayer("alice").getItemInHand().getAmount());
	}

	@Test
	void poweredArmedCakeExplodesWithRedstoneTriggering() throws Exception {
		start();
		// The cakes at 0, 10 and 30 are armed; the one at 20 is left unarmed.
		send("join alice op", "hold alice TNT 5", "place alice CAKE_BLOCK 0 64 0", "place alice CAKE_BLOCK 10 64 0",
				"place alice CAKE_BLOCK 20 64 0", "place alice CAKE_BLOCK 30 64 0", "click alice 0 64 0",
				"click alice 10 64 0", "click alice 30 64 0");
		// Direct power at 0 and indirect power at 10 both explode their armed cakes; the unarmed
		// cake at 20 stays silent, and once redstone triggering is off, so does the armed one at
		// 30.
		assertTrue(send("power 0 64 0").endsWith(EXPLOSION_AT_0 + "1 blocks destroyed\n"));
		assertTrue(send("power 10 64 0 indirect").contains("Explosion at 10.0"));
		assertEquals("", send("power 20 64 0"));
		send("ciar off");
		assertEquals("", send("power 30 64 0"));
	}

	@Test
	void cakesInABlastExplodeTenTicksLater() throws Exception {
		start();
		send("join alice op", "hold alice TNT 5", "place alice CAKE_BLOCK 0 64 0", "place alice CAKE_BLOCK 2 64 0",
				"click alice 0 64 0", "explode 1 64 0 2");
		// A blast at 1,64,0 with power 2 reaches both cakes, each 1 block away, and turns them to
		// AIR. After 9 ticks nothing has happened; at tick 10 only the armed cake at 0 explodes,
		// destroying 0 blocks because its spot is already AIR.
		assertEquals("", send("wait 9"));
		assertEquals(EXPLOSION_AT_0 + "0 blocks destroyed\n", send("wait 1"));
		send("ciac off", "place alice CAKE_BLOCK 0 64 0", "place alice CAKE_BLOCK 2 64 0", "explode 1 64 0 2");
		assertEquals(EXPLOSION_AT_0 + "0 blocks destroyed\nExplosion at 2.0, 64.0, 0.0, power 4.0, fire on: 0 blocks destroyed\n",
				send("wait 10"));
	}

	@Test
	void everyExplosionFollowsSetFire() throws Exception {
		start();
		String explosions = send("ciaf off", "join alice op", "hold alice TNT 5", "place alice CAKE_BLOCK 0 64 0",
				"place alice CAKE_BLOCK 10 64 0", "click alice 0 64 0", "click alice 10 64 0", "click alice 0 64 0",
				"power 10 64 0", "wait 10");
		// Counts every explosion line these steps print, both immediate ones and those after the
		// wait; none may report fire on.
		assertEquals(4, explosions.lines().filter(line -> line.startsWith("Explosion")).count());
		assertFalse(explosions.contains("fire on"));
	}
}
