package net.minecraft.server.v1_12_R1;

/** Stand-in for the Minecraft server's biome manager: it fills in no biomes. */
public class WorldChunkManager {
	public WorldChunkManager() {
	}

	public WorldChunkManager(long seed, WorldType type, String options) {
	}

	public WorldChunkManager(WorldData data) {
	}

	/**
	 * Returns the array as given, even null; the server's allocates and fills one.
	 */
	public BiomeBase[] a(BiomeBase[] biomes, int x, int z, int width, int length, boolean cache) {
		return biomes;
	}
}
