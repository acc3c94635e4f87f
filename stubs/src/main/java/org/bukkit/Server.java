package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

// Stand-in for the Minecraft server, Bukkit's Server and its PluginManager: runs the plug-in from the console.
public class Server {

    private final File folder;
    private final Map<String, JavaPlugin> plugins = new HashMap<>();
    private final Set<JavaPlugin> enabled = new HashSet<>();
    private final Map<String, Player> players = new HashMap<>();
    private final Set<Player> online = new HashSet<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private JavaPlugin plugin;

    public Server(File folder) {
        this.folder = folder;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.start(!Arrays.asList(args).contains("--no-placeholderapi"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while((line = in.readLine()) != null && !line.trim().equals("stop")) {
            server.console(line);
        }
        server.stop();
    }

    @SuppressWarnings("unchecked")
    public void start(boolean placeholderApi) throws ReflectiveOperationException {
        if(placeholderApi) {
            plugins.put("PlaceholderAPI", new JavaPlugin());
            enabled.add(plugins.get("PlaceholderAPI"));
        }
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        // Each command is found by its name and its aliases, in any case.
        ((Map<String, Map<String, Object>>) description.get("commands")).forEach((name, fields) -> {
            Command command = new Command();
            commands.put(name.toLowerCase(), command);
            ((List<String>) fields.getOrDefault("aliases", List.of())).forEach(alias -> commands.put(alias.toLowerCase(), command));
        });
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + name), description);
        plugins.put(name, plugin);
        enabled.add(plugin);
        plugin.onEnable();
    }

    /**
     * Disables only this plug-in; a Bukkit server shutting down disables every plug-in,
     * PlaceholderAPI included.
     */
    public void stop() {
        disablePlugin(plugin);
    }

    public void console(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split(" +", 3);
        Player player = players.get(words[0]);
        if(words[0].startsWith("/") || words.length > 1 && words[1].startsWith("/") && online.contains(player)) {
            dispatch(player == null ? Bukkit.getConsoleSender() : player, line.substring(line.indexOf('/') + 1));
            return;
        }
        player = words.length > 1 ? players.computeIfAbsent(words[1], Player::new) : null;
        switch(player == null ? "" : words[0]) {
            case "join" -> {
                online.add(player);
                fire(new PlayerJoinEvent(player));
            }
            case "quit" -> {
                if(online.remove(player)) {
                    fire(new PlayerQuitEvent(player));
                }
            }
            case "op" -> player.setOp(true);
            case "papi" -> System.out.println(PlaceholderAPI.setPlaceholders(player, words.length > 2 ? words[2] : ""));
            default -> System.out.println("Unknown command.");
        }
    }

    private void dispatch(CommandSender sender, String text) {
        String[] words = text.trim().split(" +");
        Command command = getPluginCommand(words[0]);
        if(command == null || !command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage("Unknown command.");
        }
    }

    private void fire(Object event) throws ReflectiveOperationException {
        for(Map.Entry<Listener, Method> handler : handlers) {
            if(handler.getValue().getParameterTypes()[0].isInstance(event)) {
                handler.getValue().invoke(handler.getKey(), event);
            }
        }
    }

    /**
     * Returns the server itself; in Bukkit the plugin manager is a separate object.
     */
    public Server getPluginManager() {
        return this;
    }

    /**
     * Returns the live, changeable set, where Bukkit hands out an unmodifiable view.
     */
    public Set<Player> getOnlinePlayers() {
        return online;
    }

    public Command getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public boolean isPluginEnabled(String name) {
        return enabled.contains(plugins.get(name));
    }

    /**
     * The plugin argument is ignored and only public methods are scanned; Bukkit ties each handler
     * to its plugin and also takes the class's own non-public handler methods.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for(Method method : listener.getClass().getMethods()) {
            if(method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(Map.entry(listener, method));
            }
        }
    }

    /**
     * Only calls onDisable; Bukkit also unregisters the plug-in's listeners, whereas here its
     * handlers keep firing.
     */
    public void disablePlugin(JavaPlugin plugin) {
        if(enabled.remove(plugin)) {
            plugin.onDisable();
        }
    }
}
