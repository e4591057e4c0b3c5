/*
 * On enable, registers the click listener, saves the config with its defaults filled in, and
 * caches both message templates in static fields that the listener reads on every take.
 */
package me.elrofen.confiscator;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {

    public static FileConfiguration config;
    
    public static String targetMessage;
    /**
     * Scratch strings that each take overwrites while it builds a message.
     */
    public static String targetStep1;
    public static String targetStep2;
    
    public static String playerMessage;
    public static String playerStep1;
    public static String playerStep2;
    public static String playerStep3;
    
    public void onEnable()
    {
        Bukkit.getPluginManager().registerEvents(new RightClickEvent(), this);
    	
    	config = getConfig();
        getConfig().options().copyDefaults(true);
        saveConfig();
        
        // Read only once here, so later config edits reach the substituted text only on the next
        // enable.
        playerMessage = config.getString("PlayerMessage");
        targetMessage = config.getString("TargetMessage");
    }
}
