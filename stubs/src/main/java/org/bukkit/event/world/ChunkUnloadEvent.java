package org.bukkit.event.world;

import org.bukkit.Chunk;
import org.bukkit.event.Event;

/** Stand-in for Bukkit's chunk unload event: a listener that cancels it keeps the chunk loaded. */
public class ChunkUnloadEvent extends Event {
	private boolean cancelled;

	/**
	 * Chunk not stored here.
	 */
	public ChunkUnloadEvent(Chunk chunk) {
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
