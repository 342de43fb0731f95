package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

/** Stand-in for Bukkit's player. */
public interface Player {
	String getDisplayName();

	World getWorld();

	boolean teleport(Location location);
}
