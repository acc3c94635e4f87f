package org.bukkit;

import org.bukkit.command.CommandSender;

// Stand-in for Bukkit's static entry point: only the console is reached through it.
public final class Bukkit {

    public static CommandSender getConsoleSender() {
        return new CommandSender();
    }
}
