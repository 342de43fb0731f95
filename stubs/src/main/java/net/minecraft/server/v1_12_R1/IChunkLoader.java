package net.minecraft.server.v1_12_R1;

import java.io.IOException;

/** Stand-in for the Minecraft server's chunk storage. */
public interface IChunkLoader {
	Chunk a(World world, int x, int z) throws IOException;

	void saveChunk(World world, Chunk chunk, boolean flag) throws IOException, ExceptionWorldConflict;

	void b();

	void c();

	boolean chunkExists(int x, int z);
}
