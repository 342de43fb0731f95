/*
 * Pins down WorldUtil's text helpers (joining player names, cropping decimals, rounding to chest
 * sizes, coloured durations) and its object helpers (building with or without a constructor, first
 * element, errors).
 */
package tk.welraren.util.world;

import static net.md_5.bungee.api.ChatColor.AQUA;
import static net.md_5.bungee.api.ChatColor.GRAY;
import static net.md_5.bungee.api.ChatColor.RED;
import static net.md_5.bungee.api.ChatColor.WHITE;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;

import net.minecraft.server.v1_12_R1.EntityHuman;

import org.junit.Test;

public class WorldUtilTest {

	/**
	 * The constructor sets the flag, so construct leaving it false shows that construct skips
	 * constructors, while init runs even this private one.
	 */
	static class Built {
		boolean constructed;

		private Built() {
			constructed = true;
		}
	}

	static class NoDefault {
		NoDefault(int value) {
		}
	}

	@Test
	public void textHelpers() {
		assertEquals("Players: A, B", WorldUtil.join_("Players: ",
				Arrays.asList(new EntityHuman(null, "A").getBukkitEntity(), new EntityHuman(null, "B").getBukkitEntity()), ", "));
		assertEquals("", WorldUtil.join_("Players: ", Collections.emptyList(), ", "));
		assertEquals("a b c", WorldUtil.concat("a", "b", "c"));
		assertEquals("3.1", WorldUtil.cropDecimal("3.14159"));
		assertEquals("3", WorldUtil.cropDecimal("3.14", ""));
		// Rounds up to a multiple of 9, a chest row, with 9 as the least: 10 gives 18, and 0 gives
		// 9.
		assertEquals(18, WorldUtil.roundUpChest(10));
		assertEquals(9, WorldUtil.roundUpChest(0));
		// 3725 s is 3600 + 125, shown as 1 Hour 2 Minutes: the 5 leftover seconds drop, and a unit
		// of 1 loses its s.
		assertEquals(AQUA + "1" + WHITE + " Hour " + AQUA + "2" + WHITE + " Minutes", WorldUtil.format(3725));
		assertEquals(RED + "60" + GRAY + " Seconds", WorldUtil.format(60, RED, GRAY));
	}

	@Test
	public void textEdges() {
		assertEquals("3.1", WorldUtil.cropDecimal("3.1"));
		assertEquals("3.", WorldUtil.cropDecimal("3."));
		assertEquals(".5", WorldUtil.cropDecimal(".5", ""));
		assertEquals("3.", WorldUtil.cropDecimal("3.", ""));
		// 60 s stays 60 Seconds above, but 61 s becomes 1 Minute, with the remaining second
		// dropped.
		assertEquals(AQUA + "1" + WHITE + " Minute", WorldUtil.format(61));
		// The extra 60 s is not shown as a minute beside the week, day and hour.
		assertEquals(AQUA + "1" + WHITE + " Week " + AQUA + "1" + WHITE + " Day " + AQUA + "1" + WHITE + " Hour",
				WorldUtil.format(WorldUtil.WeekInSeconds + WorldUtil.DayInSeconds + WorldUtil.HourInSeconds + 60));
	}

	@Test
	public void objectHelpers() {
		assertFalse(WorldUtil.construct(Built.class).constructed);
		assertTrue(WorldUtil.<Built>init(Built.class).constructed);
		assertEquals("a", WorldUtil.first(Arrays.asList("a", "b")));
		assertNull(WorldUtil.first(Collections.emptyList()));
		assertEquals("boom", assertThrows(RuntimeException.class, () -> WorldUtil.error("boom")).getMessage());
		assertEquals("No Default constructor for NoDefault",
				assertThrows(RuntimeException.class, () -> WorldUtil.init(NoDefault.class)).getMessage());
	}
}
