package org.bukkit.command;

// Stand-in for Bukkit's CommandSender; as it stands it is the console: it prints and has every permission.
public class CommandSender {

    public void sendMessage(String message) {
        System.out.println(message);
    }

    public boolean hasPermission(String permission) {
        return true;
    }
}
