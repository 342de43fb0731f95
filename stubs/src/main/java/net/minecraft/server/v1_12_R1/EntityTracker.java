package net.minecraft.server.v1_12_R1;

/** Stand-in for the Minecraft server's entity tracker: it tracks nothing. */
public class EntityTracker {
	public EntityTracker(WorldServer world) {
	}
}
