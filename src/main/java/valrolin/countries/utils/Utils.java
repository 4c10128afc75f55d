/*
 * Small static helpers for commands and the plugin: text and argument handling, sender checks that
 * send an error message when they fail, and file and world work. createNewWorld copies a template
 * folder and briefly redirects the server's world container through reflection to load it.
 */
package valrolin.countries.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.entity.Player;

public class Utils {

	public static final Random RANDOM = new Random();

	public static String color(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}

	/**
	 * True when any of args equals string ignoring case; a null string throws at toLowerCase.
	 */
	public static boolean equalsNoCase(String string, String... args) {
		List<String> arguments = new ArrayList<>(Arrays.asList(args));

		arguments = arguments.stream()
				.map(String::toLowerCase)
				.collect(Collectors.toList());

		if (arguments.contains(string.toLowerCase())) return true;

		return false;
	}

	/**
	 * Cuts only one trailing character, which is the separator when it is one character long:
	 * {"a","b"} with " " gives "a b". An empty array makes substring(0, -1) throw.
	 */
	public static String unsplit(String[] args, String separator) {
		StringBuilder result = new StringBuilder();

		Arrays.asList(args)
				.forEach(arg -> result.append(arg + separator));

		return result.toString()
				.substring(0, result.length() - 1);
	}

	/**
	 * Same rules as the array form.
	 */
	public static String unsplit(List<String> args, String separator) {
		StringBuilder result = new StringBuilder();

		args.forEach(arg -> result.append(arg + separator));

		return result.toString()
				.substring(0, result.length() - 1);
	}

	/**
	 * Tests membership with equals through List.contains, so a null obj1 matches a null argument.
	 */
	public static boolean equals(Object obj1, Object... args) {
		List<Object> arguments = new ArrayList<>(Arrays.asList(args));

		if (arguments.contains(obj1)) return true;

		return false;
	}

	/**
	 * Non-players get an error message before false is returned, so callers only need to stop.
	 */
	public static boolean isPlayer(CommandSender sender) {
		if (sender instanceof Player) return true;

		sender.sendMessage(color("&cOnly players can use this command!"));
		return false;
	}

	public static boolean hasPerm(CommandSender sender, String permission) {
		if (sender.hasPermission(permission)) return true;

		sender.sendMessage(color("&cYou don't have permission!"));
		return false;
	}

	/**
	 * Every line, the last included, gets a "\n", and the platform default charset is used. The
	 * stream is closed, and null is returned on failure.
	 */
	public static String readStream(InputStream inputStream) {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
			String currentLine = null;
			StringBuilder result = new StringBuilder();

			while ((currentLine = reader.readLine()) != null)
				result.append(currentLine + "\n");

			return result.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Any Exception from the function, though not an Error, yields returnOnFail; makeCountry
	 * relies on this when an enum name is unknown.
	 */
	public static <T, V> V handle(Function<T, V> function, T input, V returnOnFail) {
		try {
			return function.apply(input);
		} catch (Exception ex) {
			return returnOnFail;
		}
	}

	/**
	 * Sorts descending by value, highest first; the LinkedHashMap keeps that order, and ties keep
	 * the map's iteration order.
	 */
	public static <K, V extends Comparable<? super V>> Map<K, V> sortByValue(Map<K, V> map) {
		List<Map.Entry<K, V>> list = new ArrayList<>(map.entrySet());

		// For {a=1, b=3} the result iterates b=3, then a=1.
		list.sort(Map.Entry.<K, V>comparingByValue().reversed());

		Map<K, V> result = new LinkedHashMap<>();
		list.forEach(entry -> result.put(entry.getKey(), entry.getValue()));

		return result;
	}

	/**
	 * Copies the template folder into the directory, in place of any folder with the world name,
	 * renames it to the world name and deletes uid.dat so the copy loads with a new world UID.
	 */
	public static World createNewWorld(WorldCreator worldCreator, File original, File directory) {
		try {
			// The cast requires the CraftBukkit server class imported above.
			CraftServer server = (CraftServer) Bukkit.getServer();
			if (!original.exists()) {
				original.mkdirs();
			}
			if (!directory.exists()) {
				directory.mkdirs();
			}
			// Deleting the target first stops the copy from merging into an older world of the
			// same name.
			FileUtils.deleteDirectory(new File(directory, worldCreator.name()));
			// The copy lands under the template's own folder name, which the rename below changes
			// to the world name.
			FileUtils.copyDirectoryToDirectory(original, directory);

			File toRename = new File(directory, original.getName());
			File toRenameTo = new File(directory, worldCreator.name());
			toRename.renameTo(toRenameTo);
			new File(toRenameTo, "uid.dat").delete();

			// Temporarily point the server's world container at the target directory
			Field container = CraftServer.class.getDeclaredField("container");
			container.setAccessible(true);
			Object serverContainer = container.get(server);
			container.set(server, directory);

			// Puts the server's own container back after loading, even if createWorld throws.
			try {
				return server.createWorld(worldCreator);
			} finally {
				container.set(server, serverContainer);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
