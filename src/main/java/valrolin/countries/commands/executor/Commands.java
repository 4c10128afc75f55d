/*
 * Dispatches the plugin's commands by reflection. registerCommand binds the Bukkit command to one
 * shared executor and records each annotated static field of the given class, keyed by the
 * annotation's name. On each command the label and arguments are joined with commas and tested
 * against every name as a regular expression. The first match in the HashMap's iteration order,
 * which is not fixed, runs after its player-only and permission checks. When nothing matches,
 * label + ".unknown" is tried as a fallback. Failures show the annotation's exception text, or go
 * to Harbinger and are printed as a stack trace if it does not handle them.
 */
package valrolin.countries.commands.executor;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import valrolin.countries.commands.Harbinger;

public class Commands implements CommandExecutor {

    /**
     * Both maps are static, so registering several classes merges all their commands into one
     * table.
     */
    private static final Commands EXECUTOR = new Commands();

    //command listener
    private static Map<String, Order> commandMap = new HashMap<>();
    //meta data for commands
    private static Map<Order, CommandMeta> metaMap = new HashMap<>();

    public static void registerCommand(JavaPlugin plugin, String name, TabCompleter tabCompleter) {

        plugin.getCommand(name).setTabCompleter(tabCompleter);
        // The completer's own class is scanned, so its annotated static fields become the
        // commands.
        registerCommand(plugin, name, tabCompleter.getClass());
    }

    public static void registerCommand(JavaPlugin plugin, String name, Class<?> clazz) {

        plugin.getCommand(name).setExecutor(EXECUTOR);

        registration(clazz.getDeclaredFields());
    }

    private static void registration(Field[] fields) {

        try {
            for (Field field : fields) {
                field.setAccessible(true);
                CommandMeta command = field.getDeclaredAnnotation(CommandMeta.class);
                if (command != null) {
                    // field.get(null) reads a static field; on an annotated instance field it
                    // throws, and the catch below then skips every field that comes after it.
                    commandMap.put(command.name(), (Order) field.get(null));
                    metaMap.put((Order) field.get(null), command);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        executeCommand(sender, label, args);
        // Returning true keeps Bukkit from printing the usage message, even when no command
        // matched.
        return true;
    }

    private static void executeCommand(CommandSender sender, String label, String... args) {

        // Label "country" with args ["vote","yes"] gives "country,vote,yes"; with no args it gives
        // "country,".
        String input = label + "," + unsplit(args, ",");

        // String.matches must match the whole input, so a name such as "country,vote.*" is needed
        // to accept extra arguments.
        List<String> matchedCommands = commandMap.keySet()
                .stream()
                .filter(name -> input.matches(name))
                .collect(Collectors.toList());

        if (matchedCommands.size() > 0) {

            Order order = commandMap.get(matchedCommands.get(0));

            //metadata
            CommandMeta command = metaMap.get(order);

            if (command.playersOnly() && !(sender instanceof Player))
                sender.sendMessage(ChatColor.RED + "Only players can use that command!");
            else if (!command.permission().equalsIgnoreCase("") && !sender.hasPermission(command.permission()))
                sender.sendMessage(ChatColor.RED + "You don't have permission!");
            else try {
                order.execute(sender, args);
            } catch (Exception ex) {
                if (command.exception().equals("")) {
                    if (!Harbinger.handle(ex, sender))
                        ex.printStackTrace();
                } else {
                    sender.sendMessage(command.exception());
                }
            }
        }
        else {
            String fallbackName = label + ".unknown";

            matchedCommands = commandMap.keySet()
                    .stream()
                    .filter(name -> fallbackName.matches(name))
                    .collect(Collectors.toList());

            if (matchedCommands.size() > 0) {
                Order fallback = commandMap.get(matchedCommands.get(0));
                // The fallback runs without the player-only and permission checks and outside the
                // try, so its exceptions reach Bukkit instead of Harbinger.
                if (fallback != null)
                    fallback.execute(sender, args);
            }
        }
    }

    /**
     * Each argument is followed by the separator, then the last character is cut off, which suits
     * a one-character separator; an output of one character or less, such as from [""], becomes
     * empty.
     */
    private static String unsplit(String[] args, String separator) {
        StringBuilder result = new StringBuilder();
        Arrays.asList(args).forEach(arg -> result.append(arg + separator));
        return result.length() <= 1 ? "" : result.toString().substring(0, result.length() - 1);
    }
}
