package org.bukkit.craftbukkit.v1_12_R1.generator;

import net.minecraft.server.v1_12_R1.Chunk;
import net.minecraft.server.v1_12_R1.ChunkGenerator;
import net.minecraft.server.v1_12_R1.World;

/** Stand-in for CraftBukkit's overworld generator. The stand-in has no terrain: its chunks are empty. */
public class NormalChunkGenerator implements ChunkGenerator {
	private final World world;

	public NormalChunkGenerator(World world, long seed) {
		// The seed is ignored.
		this.world = world;
	}

	@Override
	public Chunk getOrCreateChunk(int x, int z) {
		return new Chunk(world, x, z);
	}
}
