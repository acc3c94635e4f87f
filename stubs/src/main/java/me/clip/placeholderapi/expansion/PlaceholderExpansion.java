package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

// Stand-in for PlaceholderAPI's PlaceholderExpansion: answers the placeholders %identifier_params%.
public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    // Null leaves the placeholder as it is.
    public abstract String onPlaceholderRequest(Player player, String params);

    public boolean register() {
        PlaceholderAPI.register(this);
        return true;
    }
}
