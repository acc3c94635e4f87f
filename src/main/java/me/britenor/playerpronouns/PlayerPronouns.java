/*
 * Sets up the pronoun plugin only when PlaceholderAPI is present. It loads the YAML files through
 * PPFiles, caches the allow-list settings, fills a UUID-to-pronoun map for players already online,
 * and registers the listener, the command and the placeholder. The listener and the command read
 * and change the map and the allow-list fields through this instance. The data file is written
 * back only on quit, reload or disable.
 */
package me.britenor.playerpronouns;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.britenor.playerpronouns.command.PronounsCommand;
import me.britenor.playerpronouns.event.PlayerJoinQuit;
import me.britenor.playerpronouns.framework.PPFiles;
import me.britenor.playerpronouns.framework.PronounsPlaceholder;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class PlayerPronouns extends JavaPlugin {

    private PPFiles files;
    /**
     * Pronoun for each player UUID. Only players with a saved or newly set pronoun have an entry,
     * and getPlayers hands callers this same map to change directly.
     */
    private HashMap<UUID, String> players;
    public boolean useAllowed;
    public List<String> allowed;

    @Override
    public void onEnable() {
        // Checks if PlaceholderAPI has been installed. If not, disables the plugin.
        if(getServer().getPluginManager().getPlugin("PlaceholderAPI") != null && getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {

            files = new PPFiles(this);

            useAllowed = files.getConfig().getBoolean("only-use-allowed");
            if(useAllowed) {
                allowed = files.getConfig().getStringList("allowed-pronouns");
            } else {
                // Null while the allow-list is off, so readers must test useAllowed first, as the
                // set command does with a short-circuit check.
                allowed = null;
            }

            // Fills the hash map with data from the Data.yml file.
            players = new HashMap<>();
            // Only covers players online at enable time, such as after a server reload; anyone
            // joining later is loaded by the join listener.
            for(Player player : getServer().getOnlinePlayers()) {
                // Keys take the form "players." followed by the UUID string, the same path the
                // listener, the command and onDisable use.
                if(files.getData().contains("players." + player.getUniqueId())) {
                    players.put(player.getUniqueId(), files.getData().getString("players." + player.getUniqueId().toString()));
                }
            }

            // Registers the player join and quit events.
            this.getServer().getPluginManager().registerEvents(new PlayerJoinQuit(this), this);

            // Registers the Pronoun command.
            this.getServer().getPluginCommand("Pronouns").setExecutor(new PronounsCommand(this));

            // Registers the placeholder for use in PlaceholderAPI.
            new PronounsPlaceholder(this).register();

            Bukkit.getConsoleSender().sendMessage(color("&6[ PlayerPronouns v" + (this.getDescription().getVersion()) + " ] Developed by PluginAuthor#0000 has been enabled."));
        } else {
            Bukkit.getConsoleSender().sendMessage(color("&c[!] PlaceholderAPI could not be found or has not enabled. Please install it and try again."));
            this.getServer().getPluginManager().disablePlugin(this);
        }
    }

    /**
     * players is still null if onEnable disabled the plugin for missing PlaceholderAPI, so the
     * guard keeps the uninitialised files field from being used.
     */
    @Override
    public void onDisable() {
        // Saves all player's data to the Data.yml file.
        if(players != null) {
            for (UUID uuid : players.keySet()) {
                files.getData().set("players." + uuid.toString(), players.get(uuid));
            }
            files.saveData();
            Bukkit.getConsoleSender().sendMessage(color("&6[ PlayerPronouns ] Saved data successfully."));
        }
        Bukkit.getConsoleSender().sendMessage(color("&6[ PlayerPronouns v" + (this.getDescription().getVersion()) + " ] Developed by PluginAuthor#0000 has been disabled."));
    }

    public String color(String msg) {
        // Turns '&' codes into Bukkit colour codes, so "&6" at the start of a message makes it
        // gold.
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    public PPFiles getFiles() {
        return files;
    }

    public HashMap<UUID, String> getPlayers() {
        return players;
    }
}
