// Stand-in for the Bukkit server API (stubs/): a plug-in's main class, with its config in its data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

    private File dataFolder;
    private FileConfiguration config;

    /** Called by the stand-in server before onEnable, as a server gives each plug-in plugins/NAME/. */
    public void setDataFolder(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    /** The data folder's config.yml, read once, with the config.yml bundled in the plug-in as defaults. */
    public FileConfiguration getConfig() {
        if (config == null) {
            try {
                config = new FileConfiguration(new File(dataFolder, "config.yml"),
                        getClass().getClassLoader().getResourceAsStream("config.yml"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
