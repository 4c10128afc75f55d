// Stand-in for the Minecraft server (the host, not rebuilt): it loads the plugin that plugin.yml
// names, hands typed commands and tab requests to the plugin's handlers, runs the scheduler by
// ticks, keeps the players online and the names of all who have joined, and loads worlds from
// its world container.
package org.bukkit.craftbukkit.v1_12_R1;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server {

    private static final File USER_CACHE = new File("usercache.json");

    // The folder that worlds live in.
    private File container = new File(".");
    private JavaPlugin plugin;
    private long tick;
    private Map<String, String> names = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Set<String> defaultPermissions = new HashSet<>();
    private final Map<UUID, Player> online = new LinkedHashMap<>();
    private final Map<BukkitRunnable, Long> tasks = new LinkedHashMap<>();

    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println("[console] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public CraftServer() throws Exception {
        if (USER_CACHE.exists())
            names = new Gson().fromJson(FileUtils.readFileToString(USER_CACHE, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, String>>() { }.getType());
    }

    /**
     * Reads plugin.yml off the class path: its main class, its commands and the permissions it
     * grants by default; then enables the plugin.
     */
    @SuppressWarnings("unchecked")
    public void loadPlugin() throws Exception {
        Map<String, Object> description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = (Map<String, Object>) new Yaml().load(in);
        }
        Map<String, Object> declared = (Map<String, Object>) description.get("commands");
        declared.keySet().forEach(name -> commands.put(name, new PluginCommand(null)));
        Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) description.get("permissions");
        permissions.forEach((name, settings) -> {
            if (Boolean.TRUE.equals(settings.get("default")))
                defaultPermissions.add(name);
        });
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    public void stop() throws Exception {
        plugin.onDisable();
        FileUtils.writeStringToFile(USER_CACHE, new Gson().toJson(names), StandardCharsets.UTF_8);
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public void addCommand(String name, PluginCommand command) {
        commands.put(name, command);
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public boolean isDefaultPermission(String permission) {
        return defaultPermissions.contains(permission);
    }

    /**
     * A command line as typed after the slash: the label, then its arguments split on spaces.
     */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        // A false result from the executor is ignored here; Bukkit would send the command's usage
        // message.
        if (command == null || command.getExecutor() == null)
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        else
            command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * Split on single spaces as a client does, so a trailing space asks about an empty argument.
     */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null || command.getTabCompleter() == null)
            return Collections.emptyList();
        return command.getTabCompleter().onTabComplete(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public Player join(String name) {
        Player player = new Player(name);
        online.put(player.getUniqueId(), player);
        names.put(player.getUniqueId().toString(), name);
        return player;
    }

    public void quit(String name) {
        Player player = getPlayer(name);
        if (player != null)
            online.remove(player.getUniqueId());
    }

    public void schedule(BukkitRunnable task, long delay) {
        tasks.put(task, tick + Math.max(1, delay));
    }

    public void unschedule(BukkitRunnable task) {
        tasks.remove(task);
    }

    /**
     * One game tick: each task that is due runs; one that throws is logged and stays scheduled.
     */
    public void tick() {
        tick++;
        for (BukkitRunnable task : new ArrayList<>(tasks.keySet())) {
            Long due = tasks.get(task);
            if (due == null || due > tick)
                continue;
            tasks.put(task, tick + task.getPeriod());
            try {
                task.run();
            } catch (Exception ex) {
                System.err.println("Task " + task.getClass().getSimpleName() + " generated an exception");
                ex.printStackTrace();
            }
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public Player getPlayer(String name) {
        // Whole names only; Bukkit also matches the nearest online name that starts with the given
        // text.
        return online.values().stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    @Override
    public Player getPlayer(UUID id) {
        return online.get(id);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        return () -> names.get(id.toString());
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // Callers can change this live view; Bukkit's cannot be changed.
        return online.values();
    }

    @Override
    public int broadcast(String message, String permission) {
        console.sendMessage(message);
        online.values().stream().filter(player -> player.hasPermission(permission)).forEach(player -> player.sendMessage(message));
        // Counts everyone online; Bukkit counts only those who received the message.
        return online.size();
    }

    /**
     * Loads the folder of that name in the world container, making it if missing.
     */
    @Override
    public World createWorld(WorldCreator creator) {
        // Every call makes a new World; Bukkit returns an already loaded world of that name.
        File folder = new File(container, creator.name());
        folder.mkdirs();
        return new World(creator.name(), folder);
    }
}
