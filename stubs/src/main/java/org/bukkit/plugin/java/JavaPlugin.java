package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import org.bukkit.Server;

// Stand-in for Bukkit's JavaPlugin, merged with its PluginDescriptionFile: what the server hands the plug-in.
public class JavaPlugin {

    private Server server;
    private File dataFolder;
    private Map<String, Object> description;

    public void init(Server server, File dataFolder, Map<String, Object> description) {
        this.server = server;
        this.dataFolder = dataFolder;
        this.description = description;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public JavaPlugin getDescription() {
        return this;
    }

    // The version that plugin.yml gives.
    public String getVersion() {
        return String.valueOf(description.get("version"));
    }

    /**
     * Unlike Bukkit's, this creates no missing data folder and gives no warning when an existing
     * file is kept.
     */
    public void saveResource(String name, boolean replace) {
        File file = new File(dataFolder, name);
        if(replace || !file.exists()) {
            try(InputStream in = getClass().getResourceAsStream("/" + name)) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch(IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
