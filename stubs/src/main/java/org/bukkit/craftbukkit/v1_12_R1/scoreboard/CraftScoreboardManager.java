package org.bukkit.craftbukkit.v1_12_R1.scoreboard;

/** Stand-in for CraftBukkit's scoreboard manager. */
public class CraftScoreboardManager {
	/**
	 * This stub makes a new scoreboard of its own, unlike CraftBukkit, which wraps the server's
	 * scoreboard.
	 */
	private final CraftScoreboard mainScoreboard = new CraftScoreboard();

	public CraftScoreboard getMainScoreboard() {
		return mainScoreboard;
	}
}
