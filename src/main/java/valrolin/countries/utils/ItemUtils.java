/*
 * Builds and inspects item stacks whose display name and lore are written with '&' colour codes.
 */
package valrolin.countries.utils;

import java.util.List;
import java.util.stream.Collectors;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemUtils {

	/**
	 * Exact, case-sensitive match against the display name as stored; an item with no meta or no
	 * display name gives false.
	 */
	public static boolean hasName(ItemStack item, String name) {
		if (item.hasItemMeta() && item.getItemMeta()
				.hasDisplayName()
				&& item.getItemMeta()
						.getDisplayName()
						.equals(name)) {
			return true;
		}

		return false;
	}

	public static ItemStack createItem(Material material, int amount, short durability, String name, List<String> lore) {
		ItemStack item = new ItemStack(material, amount, durability);

		updateMeta(item, name, lore);

		return item;
	}

	/**
	 * A null item is ignored, and a null name or lore keeps the current one. The meta is set back
	 * because getItemMeta hands out a copy.
	 */
	public static void updateMeta(ItemStack item, String name, List<String> lore) {
		if (item == null) return;
		ItemMeta meta = item.getItemMeta();

		if (name != null) {
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
		}
		if (lore != null) {
			meta.setLore(lore.stream()
					.map(line -> ChatColor.translateAlternateColorCodes('&', line))
					.collect(Collectors.toList()));
		}

		item.setItemMeta(meta);
	}
}
