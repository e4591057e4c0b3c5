// Stand-in for the Bukkit server API (stubs/): only the members the plug-ins call.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    private static PluginManager pluginManager = new PluginManager();

    private Bukkit() {
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Called by the stand-in server when it starts, so each server has its own listeners. */
    public static void setPluginManager(PluginManager manager) {
        pluginManager = manager;
    }
}
