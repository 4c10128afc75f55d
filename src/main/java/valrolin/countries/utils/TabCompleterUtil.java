/*
 * Offers the next command word for tab completion from Permiso entries whose names are
 * space-separated command paths.
 */
package valrolin.countries.utils;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.command.CommandSender;

import valrolin.countries.commands.Permiso;

public class TabCompleterUtil {

	public static List<String> getList(List<Permiso> perms, CommandSender sender, String[] args) {
		List<String> result = Lists.newArrayList();
		Map<Integer, List<Permiso>> permissions = Maps.newHashMap();

		for (Permiso perm : perms) {
			final int size = perm.getName()
					.split(" ").length;
			if (permissions.get(size) == null) {
				permissions.put(size, Lists.newArrayList());
			}

			permissions.get(size)
					.add(perm);
		}

		// Only names with exactly as many words as the typed arguments are candidates. A name
		// always splits into at least one word, so empty args end here before unsplit runs.
		List<Permiso> current_arg = permissions.get(args.length);

		if (current_arg == null) return result;

		List<Permiso> senderPermissions = current_arg.stream()
				.filter(perm -> perm.hasPermission(sender))
				.collect(Collectors.toList());

		List<Permiso> startsWith = senderPermissions.stream()
				.filter(perm -> perm.startsWith(Utils.unsplit(args, " ")))
				.collect(Collectors.toList());

		if (startsWith.size() > 0) {
			// Takes the word at the last typed position from each lowercased match, so a match
			// "country create" for two arguments yields "create"; duplicates are kept.
			result.addAll(startsWith.stream()
					.map(Permiso::toLowerCase)
					.map(str -> str.split(" "))
					.map(str -> str[args.length - 1])
					.collect(Collectors.toList()));
		}

		return result;
	}
}
