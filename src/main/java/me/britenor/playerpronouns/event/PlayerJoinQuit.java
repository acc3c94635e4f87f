/*
 * Keeps the shared pronoun map in step with who is online. A join copies the player's stored value
 * from the data file into the map, and a quit writes the map value back and saves the file at
 * once.
 */
package me.britenor.playerpronouns.event;

import me.britenor.playerpronouns.PlayerPronouns;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerJoinQuit implements Listener {

    private PlayerPronouns plugin;

    public PlayerJoinQuit(PlayerPronouns plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();

        // Checks if the player has data saved to fill them into the map.
        if(plugin.getFiles().getData().contains("players." + player.getUniqueId().toString())) {
            plugin.getPlayers().put(player.getUniqueId(), plugin.getFiles().getData().getString("players." + player.getUniqueId().toString()));
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        Player player = e.getPlayer();

        // Saves data for the player in the map.
        if(plugin.getPlayers().containsKey(player.getUniqueId())) {
            // The entry stays in the map after quitting, so onDisable writes it again. Saving on
            // each quit keeps the value even if onDisable never runs.
            plugin.getFiles().getData().set("players." + player.getUniqueId().toString(), plugin.getPlayers().get(player.getUniqueId()));
            plugin.getFiles().saveData();
        }
    }
}
