package org.bukkit;

/** Stand-in for Bukkit's chunk. */
public interface Chunk {
	void load();
}
