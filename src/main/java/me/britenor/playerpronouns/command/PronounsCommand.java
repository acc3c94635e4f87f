package me.britenor.playerpronouns.command;

import java.util.UUID;

import me.britenor.playerpronouns.PlayerPronouns;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /Pronouns with no arguments, reload, reset and set. Every branch returns true, so Bukkit
 * never prints the command's usage text.
 */
public class PronounsCommand implements CommandExecutor {

    private PlayerPronouns plugin;

    public PronounsCommand(PlayerPronouns plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // If the player only used '/Pronouns', the plugin will send a developer message (You can remove this.)
        if(args.length == 0) {
            sender.sendMessage(plugin.color("&6[PlayerPronouns] This plugin was developed by PluginAuthor#0000 - check out his work @ https://plugin-author.example"));
            return true;
        }

        // If the player used '/Pronouns reload', the plugin will save and reload data.
        if(args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            if(sender.hasPermission(plugin.getFiles().getConfig().getString("permission.reload"))) {
                // The map is flushed to disk before reloading. Otherwise reload would reread
                // Data.yml and drop any pronouns set since the last save.
                for(UUID uuid : plugin.getPlayers().keySet()) {
                    plugin.getFiles().getData().set("players." + uuid.toString(), plugin.getPlayers().get(uuid));
                }
                plugin.getFiles().saveData();
                plugin.getFiles().reload();

                // Cleared and refilled from the fresh data, so only online players who have a
                // saved entry remain.
                plugin.getPlayers().clear();
                for(Player player : plugin.getServer().getOnlinePlayers()) {
                    if(plugin.getFiles().getData().contains("players." + player.getUniqueId())) {
                        plugin.getPlayers().put(player.getUniqueId(), plugin.getFiles().getData().getString("players." + player.getUniqueId().toString()));
                    }
                }

                // Same rule as onEnable: allowed is null whenever useAllowed is false.
                plugin.useAllowed = plugin.getFiles().getConfig().getBoolean("only-use-allowed");
                if(plugin.useAllowed) {
                    plugin.allowed = plugin.getFiles().getConfig().getStringList("allowed-pronouns");
                } else {
                    plugin.allowed = null;
                }

                sender.sendMessage(plugin.color(plugin.getFiles().getConfig().getString("messages.reloaded")));
                return true;
            }
            else {
                sender.sendMessage(plugin.color(plugin.getFiles().getConfig().getString("messages.no-permission")));
                return true;
            }
        }

        // If the player used '/Pronouns reset', the plugin will remove the player's pronouns from data.
        if(args.length == 1 && args[0].equalsIgnoreCase("reset")) {
            if(!(sender instanceof Player player)) {
                sender.sendMessage(plugin.color(plugin.getFiles().getConfig().getString("messages.player-only")));
                return true;
            }
            // Removed from both the map and the in-memory data, so a later save cannot write it
            // back. The file itself only changes on the next save.
            plugin.getPlayers().remove(player.getUniqueId());
            plugin.getFiles().getData().set("players." + player.getUniqueId().toString(), null);
            player.sendMessage(plugin.color(plugin.getFiles().getConfig().getString("messages.pronoun-reset")));
            return true;
        }

        // If the player used '/Pronouns set [pronoun]', the plugin input their typed pronoun and send a message to set it.
        if(args.length == 2 && args[0].equalsIgnoreCase("set")) {
            if(!(sender instanceof Player player)) {
                sender.sendMessage(plugin.color(plugin.getFiles().getConfig().getString("messages.player-only")));
                return true;
            }
            String toSet = args[1];
            // useAllowed is tested first, so a null list is never read. The match is exact and
            // case-sensitive: "They/Them" fails against "they/them".
            if(plugin.useAllowed && !plugin.allowed.contains(toSet)) {
                sender.sendMessage(plugin.color(plugin.getFiles().getConfig().getString("messages.pronoun-not-allowed")));
                return true;
            }
            // Held only in memory until the player quits, or until a reload or disable writes it
            // to Data.yml.
            plugin.getPlayers().put(player.getUniqueId(), toSet);
            player.sendMessage(plugin.color(plugin.getFiles().getConfig().getString("messages.pronoun-set").replace("%pronoun%", toSet)));
            return true;
        }

        // If the player uses the command in the wrong way, the plugin will send an error message.
        sender.sendMessage(plugin.color("&c[!] Wrong use of command. Use: /Pronoun set [pronoun]"));
        return true;
    }
}
