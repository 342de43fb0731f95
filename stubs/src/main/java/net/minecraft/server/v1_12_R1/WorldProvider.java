package net.minecraft.server.v1_12_R1;

/** Stand-in for the Minecraft server's world provider, which keeps the biome manager in c. */
public class WorldProvider {
	protected WorldChunkManager c;
}
