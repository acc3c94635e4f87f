/*
 * Lets PlaceholderAPI fill a player's pronouns into text: the expansion keeps the plugin it was
 * built with, and on each request it looks up the player's UUID in the plugin's player map, so a
 * newly set or reset value shows at once.
 */
package me.britenor.playerpronouns.framework;

import me.britenor.playerpronouns.PlayerPronouns;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

/**
 * The PlaceholderAPI expansion behind %playerpronouns_pronouns%.
 */
public class PronounsPlaceholder extends PlaceholderExpansion {

    private PlayerPronouns plugin;

    public PronounsPlaceholder(PlayerPronouns plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getIdentifier() {
        return "playerpronouns";
    }

    @Override
    public String getAuthor() {
        return "PluginAuthor";
    }

    @Override
    public String getVersion() {
        return plugin.getDescription().getVersion();
    }

    @Override
    public String onPlaceholderRequest(Player player, String params) {
        // Empty for a player without pronouns; null leaves any other placeholder untouched.
        if(params.equals("pronouns")) {
            // Matching on params is case-sensitive, so "Pronouns" is not answered here.
            return plugin.getPlayers().getOrDefault(player.getUniqueId(), "");
        }
        return null;
    }
}
