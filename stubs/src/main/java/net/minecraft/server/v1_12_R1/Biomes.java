package net.minecraft.server.v1_12_R1;

/** Stand-in for the Minecraft server's biome list: only the biome the library uses. */
public class Biomes {
	public static final BiomeBase f = new BiomeBase();
}
