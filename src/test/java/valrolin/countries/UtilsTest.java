/*
 * Calls utility code directly. It checks colour codes in item names and lore, copying a template
 * world folder, and the order in which `GameLoop` completes its switches.
 */
package valrolin.countries;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import valrolin.countries.timing.GameLoop;
import valrolin.countries.timing.Switch;
import valrolin.countries.utils.ItemUtils;
import valrolin.countries.utils.Utils;

/**
 * Jobs 22 to 24, called directly.
 */
class UtilsTest extends ServerTest {

	@Test
	void itemsAreNamedInColour()
	{
		// `&` codes are turned into `§`, and `hasName` compares against the converted form only.
		ItemStack item = ItemUtils.createItem(Material.PAPER, 1, (short) 0, "&aTicket", Arrays.asList("&7one"));
		assertEquals(Arrays.asList("\u00a77one"), item.getItemMeta().getLore());
		assertTrue(ItemUtils.hasName(item, "\u00a7aTicket"));
		assertFalse(ItemUtils.hasName(item, "&aTicket"));
		// A null lore leaves the existing lore unchanged.
		ItemUtils.updateMeta(item, "&bPass", null);
		assertTrue(ItemUtils.hasName(item, "\u00a7bPass"));
		assertEquals(Arrays.asList("\u00a77one"), item.getItemMeta().getLore());
	}

	@Test
	void newWorldIsACopyOfTheTemplateWithoutItsUid() throws Exception
	{
		File template = new File("plugins/template");
		new File(template, "region").mkdirs();
		new File(template, "uid.dat").createNewFile();
		File worlds = new File("plugins/worlds");
		// A leftover folder at the target must be cleared rather than merged with the copy.
		new File(worlds, "arena/stale").mkdirs();
		World world = Utils.createNewWorld(new WorldCreator("arena"), template, worlds);
		assertEquals("arena", world.getName());
		assertEquals(new File(worlds, "arena"), world.getWorldFolder());
		assertTrue(new File(worlds, "arena/region").isDirectory());
		assertFalse(new File(worlds, "arena/uid.dat").exists());
		assertFalse(new File(worlds, "arena/stale").exists());
		assertFalse(new File(worlds, "template").exists());
	}

	@Test
	void gameLoopCompletesOnTheLastSwitchAndFiresEachOnceACycle()
	{
		AtomicInteger first = new AtomicInteger();
		AtomicInteger second = new AtomicInteger();
		AtomicBoolean ready = new AtomicBoolean();
		// The first step is always done, and the second waits on `ready`. The first two loops give
		// `first` 1 and `second` 0, since the first is not re-fired while the second waits. The
		// third loop completes the cycle. The fourth fires both again in one call, giving 2 and 2.
		GameLoop loop = new GameLoop(new Step(() -> true, first), new Step(ready::get, second));
		assertFalse(loop.loop());
		assertFalse(loop.loop());
		assertEquals(1, first.get());
		ready.set(true);
		assertTrue(loop.loop());
		assertEquals(1, second.get());
		assertTrue(loop.loop());
		assertEquals(2, first.get());
		assertEquals(2, second.get());
	}

	/**
	 * A `Switch` whose readiness comes from a supplier and whose completions are counted.
	 */
	private static class Step implements Switch
	{
		private final java.util.function.BooleanSupplier done;
		private final AtomicInteger completions;

		Step(java.util.function.BooleanSupplier done, AtomicInteger completions)
		{
			this.done = done;
			this.completions = completions;
		}

		@Override
		public boolean evaluate()
		{
			return done.getAsBoolean();
		}

		@Override
		public void onComplete()
		{
			completions.incrementAndGet();
		}
	}
}
