// Stand-in for the Bukkit server API (stubs/): an entity that is not a player, and the base of Player.
package org.bukkit.entity;

import java.io.PrintStream;

public class Entity {

    private final String name;
    private final PrintStream out;

    public Entity(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    /** Prints the message as "[NAME] text" on the server's output. */
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }
}
