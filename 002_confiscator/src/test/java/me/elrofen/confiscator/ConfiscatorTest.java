/*
 * Drives the Confiscator plug-in through a scripted server whose config names one taking tool
 * under Item and a list of takeable ids under Items. Each run enables a new server on this test's
 * temporary plugins folder and returns everything printed. An edit made to config.yml between runs
 * is read by the next run. The tests check the saved defaults, a take that moves a stack or cannot
 * fit, and four refusals.
 */
package me.elrofen.confiscator;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Server;

class ConfiscatorTest {

    @TempDir
    File plugins;

    /** Enables the plug-in as the stand-in server does, types the commands and returns what was printed. */
    private String run(String... commands) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Server server = new Server(new PrintStream(bytes, true, "UTF-8"));
        // The test class loader must find plugin.yml and the bundled config.yml; the new Server's
        // new PluginManager keeps earlier runs' listeners out.
        server.enable(getClass().getClassLoader(), plugins);
        for (String command : commands) {
            server.command(command);
        }
        return new String(bytes.toByteArray(), UTF_8);
    }

    @Test
    void enableWritesDefaultsAndUsesEditsAfterRestart() throws Exception {
        // Output is ignored; the run only makes the plug-in save its defaults, with the Items list
        // written in block style, one id per line.
        run();
        Path config = plugins.toPath().resolve("Confiscator/config.yml");
        assertEquals("Item: 280\nItems:\n- 264\n- 276\nPlayerMessage: '&aYou took {TARGET}''s {ITEM}'\n"
                + "TargetMessage: '&c{PLAYER} took your {ITEM}'\n", new String(Files.readAllBytes(config), UTF_8));

        // The edit uses YAML's flow list form for Items.
        Files.write(config, "Item: 264\nItems: [7]\nPlayerMessage: Got {ITEM}\nTargetMessage: Lost {ITEM}\n".getBytes(UTF_8));
        // Steve no longer holds the Item and Alex's sword 276 is not in [7], so only Dee's click
        // on Bob takes, and the taker's message prints before the target's.
        assertEquals("Confiscator is enabled\n[Dee] Got bedrock\n[Bob] Lost bedrock\n",
                run("player Dee 264 1 confiscator.take", "player Steve 280 1 confiscator.take", "player Alex 276 1",
                        "player Bob 7 1", "click Steve Bob", "click Dee Alex", "click Dee Bob"));
    }

    @Test
    void confiscateMovesTheHeldStackAndSendsBothMessages() throws Exception {
        // The material name appears in lower case with a space, diamond sword, and the sword lands
        // in Steve's first empty slot, 1. In the second run, give 7 2240 is 35 stacks of 64
        // bedrock, filling slots 1 to 35, so nothing moves yet both messages still print.
        assertEquals("Confiscator is enabled\n[Steve] \u00A7aYou took Alex's diamond sword\n"
                + "[Alex] \u00A7cSteve took your diamond sword\nSteve: 0 STICK x1, 1 DIAMOND_SWORD x1\nAlex: empty\n",
                run("player Steve 280 1 confiscator.take", "player Alex 276 1", "click Steve Alex", "inv Steve", "inv Alex"));

        // Steve's other 35 slots are full of bedrock: the sword that does not fit stays with Alex.
        assertEquals("Confiscator is enabled\n[Steve] \u00A7aYou took Alex's diamond sword\n"
                + "[Alex] \u00A7cSteve took your diamond sword\nAlex: 0 DIAMOND_SWORD x1\n",
                run("player Steve 280 1 confiscator.take", "give Steve 7 2240", "player Alex 276 1", "click Steve Alex",
                        "inv Alex"));
    }

    @Test
    void refusalsMoveAndSendNothing() throws Exception {
        // Alex keeps the sword although it is in Items, because Dee's click fails on the held item
        // first.
        assertEquals("Confiscator is enabled\nSteve: 0 STICK x1\nEve: 0 STICK x1\nDee: 0 DIAMOND x1\n"
                + "Alex: 0 DIAMOND_SWORD x1\nBob: 0 BEDROCK x1\n",
                run("player Steve 280 1 confiscator.take", "player Eve 280 1", "player Dee 264 1 confiscator.take",
                        "player Alex 276 1", "player Bob 7 1", "entity Cow",
                        "click Eve Alex", // no confiscator.take
                        "click Dee Alex", // not holding the Item
                        "click Steve Bob", // Bob's item is not in Items
                        "click Steve Cow", // not a player
                        "inv Steve", "inv Eve", "inv Dee", "inv Alex", "inv Bob"));
    }
}
