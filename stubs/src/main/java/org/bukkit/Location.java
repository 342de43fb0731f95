package org.bukkit;

/** Stand-in for Bukkit's location: a world and the block coordinates that chunk loads read. */
public class Location {
	private final World world;
	private final double x;
	private final double z;

	/**
	 * Drops y, which Bukkit's Location keeps.
	 */
	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}
}
