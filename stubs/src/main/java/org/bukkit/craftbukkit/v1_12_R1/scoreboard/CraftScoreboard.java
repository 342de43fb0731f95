package org.bukkit.craftbukkit.v1_12_R1.scoreboard;

import net.minecraft.server.v1_12_R1.Scoreboard;

/** Stand-in for CraftBukkit's scoreboard, the Bukkit face of a server scoreboard. */
public class CraftScoreboard {
	private final Scoreboard handle = new Scoreboard();

	public Scoreboard getHandle() {
		return handle;
	}
}
