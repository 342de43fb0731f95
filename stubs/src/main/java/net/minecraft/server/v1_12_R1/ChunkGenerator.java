package net.minecraft.server.v1_12_R1;

/** Stand-in for the Minecraft server's chunk generator. */
public interface ChunkGenerator {
	Chunk getOrCreateChunk(int x, int z);
}
