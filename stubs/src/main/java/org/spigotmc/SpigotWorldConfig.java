package org.spigotmc;

/** Stand-in for Spigot's per-world settings: the ones the library sets. */
public class SpigotWorldConfig {
	public int playerTrackingRange;
	public int animalTrackingRange;
	public int monsterTrackingRange;
	public int otherTrackingRange;
	public int itemDespawnRate;
}
