/*
 * Drives the Confiscator plug-in end to end through a scripted server and compares everything
 * printed. Each run builds a new Server on a byte buffer and enables the plug-in from the test
 * class path, with this test's temporary folder as the plugins folder. It then types commands and
 * returns the output. The folder persists across runs within one test, so a config.yml saved or
 * edited by one run is what the next run reads.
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
        // The test class loader must find the plug-in's plugin.yml and bundled config.yml; a new
        // Server also installs a new PluginManager, so listeners enabled by an earlier run never
        // see these clicks.
        server.enable(getClass().getClassLoader(), plugins);
        for (String command : commands) {
            server.command(command);
        }
        // Decoded as UTF-8 to match the PrintStream, so the two-byte section sign compares as one
        // character.
        return new String(bytes.toByteArray(), UTF_8);
    }

    private void config(String yaml) throws Exception {
        // Needed when config is written before any run, as in the placeholder test, because the
        // Confiscator folder does not exist yet.
        Files.createDirectories(configFile().getParent());
        Files.write(configFile(), yaml.getBytes(UTF_8));
    }

    private Path configFile() {
        return plugins.toPath().resolve("Confiscator/config.yml");
    }

    @Test
    void enableWritesDefaultsAndUsesEditsAfterRestart() throws Exception {
        // The printed output is ignored: this run only makes the plug-in save its defaults, and
        // the doubled quote in the expected file is YAML's escape for the apostrophe.
        run();
        assertEquals("Confiscatoritem: 280\nItems: 7\nTargetMessage: '&c{PLAYER} took your {ITEM}'\n"
                + "PlayerMessage: '&aYou took {TARGET}''s {ITEM}'\n", new String(Files.readAllBytes(configFile()), UTF_8));

        config("Confiscatoritem: 264\nItems: 280\nTargetMessage: Lost {ITEM}\nPlayerMessage: Got {ITEM}\n");
        // Steve holds the stick, not the new Confiscatoritem 264, and Bob holds the new Items id
        // 280, so only Dee's click on Alex takes, filling {ITEM} with bedrock.
        assertEquals("Confiscator is enabled\n[Alex] Lost bedrock\n[Dee] Got bedrock\n",
                run("player Dee 264 1 confiscator.take", "player Steve 280 1 confiscator.take", "player Alex 7 1",
                        "player Bob 280 1", "click Steve Bob", "click Dee Bob", "click Dee Alex"));
    }

    @Test
    void confiscateMovesTheHeldStackAndSendsBothMessages() throws Exception {
        // The target's message prints before the taker's, and the three ingots land in Steve's
        // first empty slot, 1. In the second run, give 7 2240 is 35 stacks of 64 bedrock, and both
        // messages still print although nothing moves.
        assertEquals("Confiscator is enabled\n[Alex] \u00A7cSteve took your gold_ingot\n"
                + "[Steve] \u00A7aYou took Alex's gold_ingot\nSteve: 0 STICK x1, 1 GOLD_INGOT x3\nAlex: empty\n",
                run("player Steve 280 1 confiscator.take", "player Alex 266 3", "click Steve Alex", "inv Steve", "inv Alex"));

        // Steve's other 35 slots are full of bedrock: the gold that does not fit stays with Alex.
        assertEquals("Confiscator is enabled\n[Alex] \u00A7cSteve took your gold_ingot\n"
                + "[Steve] \u00A7aYou took Alex's gold_ingot\nAlex: 0 GOLD_INGOT x3\n",
                run("player Steve 280 1 confiscator.take", "give Steve 7 2240", "player Alex 266 3", "click Steve Alex",
                        "inv Alex"));
    }

    @Test
    void refusalsMoveAndSendNothing() throws Exception {
        // Only the enable line and the inventories print, and each inventory still holds its
        // single starting stack.
        assertEquals("Confiscator is enabled\nSteve: 0 STICK x1\nEve: 0 STICK x1\nDee: 0 DIAMOND x1\n"
                + "Alex: 0 GOLD_INGOT x1\nBob: 0 BEDROCK x1\n",
                run("player Steve 280 1 confiscator.take", "player Eve 280 1", "player Dee 264 1 confiscator.take",
                        "player Alex 266 1", "player Bob 7 1", "entity Cow",
                        "click Eve Alex", // no confiscator.take
                        "click Dee Alex", // not holding the Confiscatoritem
                        "click Steve Bob", // Bob holds the Items id
                        "click Steve Cow", // not a player
                        "inv Steve", "inv Eve", "inv Dee", "inv Alex", "inv Bob"));
    }

    /** Each TargetMessage branch with each PlayerMessage branch: every placeholder present is filled. */
    @Test
    void everyPlaceholderBranchFillsItsPlaceholders() throws Exception {
        // Target messages hold {PLAYER} and {ITEM} together, each alone, and neither; player
        // messages cover all eight subsets of {PLAYER}, {TARGET} and {ITEM}.
        String[] targetMessages = {"&c{PLAYER} took your {ITEM}", "&c{PLAYER} took it", "&cLost {ITEM}", "&cTaken"};
        String[] playerMessages = {"&a{PLAYER} took {TARGET} {ITEM}", "&a{PLAYER} took {ITEM}", "&a{PLAYER} robbed {TARGET}",
            "&a{ITEM} of {TARGET}", "&aFrom {TARGET}", "&a{PLAYER} did it", "&aGot {ITEM}", "&aDone"};
        for (String target : targetMessages) {
            for (String player : playerMessages) {
                // Each of the 32 pairs gets its own config and run. The single quotes keep YAML
                // from reading the leading & as an anchor and the braces as a mapping.
                // Confiscatoritem and Items fall back to the bundled defaults.
                config("TargetMessage: '" + target + "'\nPlayerMessage: '" + player + "'\n");
                // The third argument names the failing pair in the assertion message.
                assertEquals("Confiscator is enabled\n[Alex] " + filled(target) + "\n[Steve] " + filled(player) + "\n",
                        run("player Steve 280 1 confiscator.take", "player Alex 266 1", "click Steve Alex"),
                        target + " / " + player);
            }
        }
    }

    /**
     * Builds the expected text, so "&c{PLAYER} took your {ITEM}" becomes "§cSteve took your
     * gold_ingot"; replacing every & works because each message here uses & only before a colour
     * code.
     */
    private static String filled(String message) {
        return message.replace("{PLAYER}", "Steve").replace("{ITEM}", "gold_ingot").replace("{TARGET}", "Alex")
                .replace('&', '\u00A7');
    }
}
