/*
 * Manages the plugin folder's Config.yml and Data.yml. The constructor creates the folder, copies
 * any missing file from the plugin's bundled resources and parses both. Callers then read and
 * change the parsed objects, and only the data one is written back, through saveData.
 */
package me.britenor.playerpronouns.framework;

import java.io.File;
import java.io.IOException;

import me.britenor.playerpronouns.PlayerPronouns;

import org.bukkit.configuration.file.YamlConfiguration;

public class PPFiles {

    private File configF;
    private File dataF;
    private YamlConfiguration config;
    private YamlConfiguration data;

    public PPFiles(PlayerPronouns pronouns) {
        // Creates the data folder if it doesn't exist.
        File folder = pronouns.getDataFolder();
        if(!folder.exists()) {
            folder.mkdirs();
        }

        // Loads data from the config file.
        configF = new File(folder, "Config.yml");
        if(!configF.exists()) {
            pronouns.saveResource("Config.yml", false);
        }
        config = YamlConfiguration.loadConfiguration(configF);

        // Loads data from the player data file.
        dataF = new File(folder, "Data.yml");
        if(!dataF.exists()) {
            pronouns.saveResource("Data.yml", false);
        }
        data = YamlConfiguration.loadConfiguration(dataF);
    }

    public void saveData() {
        try {
            // Failures are only printed, so callers are never told that a save did not happen.
            data.save(dataF);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void reload() {
        // Re-parsing replaces the in-memory objects, so unsaved changes to data are lost; the
        // reload command saves first for that reason.
        config = YamlConfiguration.loadConfiguration(configF);
        data = YamlConfiguration.loadConfiguration(dataF);
    }

    public YamlConfiguration getConfig() {
        return config;
    }

    public YamlConfiguration getData() {
        return data;
    }
}
