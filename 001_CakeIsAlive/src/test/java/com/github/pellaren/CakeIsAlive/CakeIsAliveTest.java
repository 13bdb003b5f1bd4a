/*
 * Starts the plugin from its compiled classes on a console Server and checks its two commands and
 * its cake explosion by the text the server prints. JUnit makes a new test instance for each test,
 * so each test gets its own buffer and server from the field initialisers, and start enables the
 * plugin before the test runs. send clears the buffer first, so each assertion sees only what its
 * own lines printed. The click test also sends events straight through the plugin manager to check
 * that they are cancelled.
 */
package com.github.pellaren.CakeIsAlive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Loads the part from its plugin.yml through the stand-in server and sends it console lines.
 */
class CakeIsAliveTest {

    /**
     * The server prints into this buffer; send resets it and reads it back as one string.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final Server server = new Server(new PrintStream(out, true));

    @BeforeEach
    void start() throws Exception {
        server.start(new File("target/classes"));
    }

    private String send(String... lines) {
        out.reset();
        for (String line : lines) {
            server.console(line);
        }
        return out.toString();
    }

    @Test
    void startLoadsThePartQuietly() {
        // Nothing has reset the buffer since start, so this holds exactly what enabling printed,
        // and that must be nothing.
        assertEquals("", out.toString());
    }

    @Test
    void ciaKillsTheSenderOrTheNamedPlayer() {
        // Step by step: a bare cia from the console is refused; alice running cia kills herself
        // with the brutal message; cia Bob finds bob even though the case differs, because players
        // are stored and looked up in lower case; carol never joined, so alice is told the kill
        // failed.
        assertEquals("CIA can only be run by a player. Although cia <Player> can be run from console.\n"
                + "to alice: You have been brutally murdered by CIA!\nalice died\n"
                + "to bob: You have been killed by CIA.\nbob died\n"
                + "to alice: CIA could not kill carol. Meybe hes not online?\n",
                send("join alice", "join bob", "cia", "as alice cia", "cia Bob", "as alice cia carol"));
    }

    @Test
    void ciahelpTellsHowToUseCia() {
        assertEquals("How to use cia: /cia [player]\n", send("ciahelp"));
    }

    @Test
    void rightClickedCakeExplodesWithFire() {
        // Clicking the TNT at 9,64,0 prints nothing, so only a cake reacts. The blast at 1,64,0
        // has power 4 and the TNT is 8 blocks away, so only the cake itself is counted: 1 block
        // destroyed.
        assertEquals("[CakeIsAlive] CAKE EXPLODES\nto alice: IT EXPLODES!!!\n"
                + "Explosion at 1.0, 64.0, 0.0, power 4.0, fire on: 1 blocks destroyed\n",
                send("join alice", "place alice TNT 9 64 0", "click alice 9 64 0",
                        "place alice CAKE_BLOCK 1 64 0", "click alice 1 64 0"));
        // Eating the clicked cake is cancelled, and a click that another plug-in cancelled stays so.
        Player alice = server.getPlayer("alice");
        World world = alice.getLocation().getWorld();
        // The earlier explosion left this spot as AIR, so a new cake is placed for the direct
        // event checks.
        send("place alice CAKE_BLOCK 1 64 0");
        PlayerInteractEvent cake = new PlayerInteractEvent(alice, Action.RIGHT_CLICK_BLOCK, world.getBlockAt(1, 64, 0));
        PlayerInteractEvent cancelled = new PlayerInteractEvent(alice, Action.RIGHT_CLICK_BLOCK, world.getBlockAt(9, 64, 0));
        cancelled.setCancelled(true);
        server.getPluginManager().callEvent(cake);
        server.getPluginManager().callEvent(cancelled);
        assertTrue(cake.isCancelled());
        assertTrue(cancelled.isCancelled());
    }
}
