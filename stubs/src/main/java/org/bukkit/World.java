package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.generator.BlockPopulator;

/** Stand-in for Bukkit's world. */
public interface World {
	String getName();

	List<Player> getPlayers();

	Location getSpawnLocation();

	Chunk getChunkAt(Location location);

	List<BlockPopulator> getPopulators();

	enum Environment {
		NORMAL, NETHER, THE_END
	}
}
