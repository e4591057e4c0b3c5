/*
 * Plugin entry point that registers the interact listener, exposes itself through a static
 * instance, writes the default config and caches both message templates for the listener.
 */
package me.elrofen.confiscator;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {

    public static String playerMessage;
    public static String targetMessage;

    private static main instance;

    public static main getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        Bukkit.getPluginManager().registerEvents(new interactListener(), this);

        instance = this;

        getConfig().options().copyDefaults(true);
        saveConfig();

        // Read once at enable, so message edits in the config take effect only after the plugin is
        // enabled again.
        playerMessage = getConfig().getString("PlayerMessage");
        targetMessage = getConfig().getString("TargetMessage");
    }

}
