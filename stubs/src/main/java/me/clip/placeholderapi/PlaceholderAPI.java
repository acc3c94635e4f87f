package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

// Stand-in for PlaceholderAPI: sets the placeholders of the registered expansions in a text.
public final class PlaceholderAPI {

    private static final Pattern placeholder = Pattern.compile("%([^%_]+)_([^%]+)%");
    // Keyed by identifier, so a later registration replaces an earlier one.
    private static final Map<String, PlaceholderExpansion> expansions = new HashMap<>();

    public static void register(PlaceholderExpansion expansion) {
        expansions.put(expansion.getIdentifier(), expansion);
    }

    public static String setPlaceholders(Player player, String text) {
        return placeholder.matcher(text).replaceAll(match -> {
            PlaceholderExpansion expansion = expansions.get(match.group(1));
            String value = expansion == null ? null : expansion.onPlaceholderRequest(player, match.group(2));
            return Matcher.quoteReplacement(value == null ? match.group() : value);
        });
    }
}
