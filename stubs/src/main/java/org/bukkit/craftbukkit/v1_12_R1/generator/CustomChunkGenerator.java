package org.bukkit.craftbukkit.v1_12_R1.generator;

import java.util.Random;

import net.minecraft.server.v1_12_R1.Chunk;
import net.minecraft.server.v1_12_R1.ChunkGenerator;
import net.minecraft.server.v1_12_R1.ChunkSection;
import net.minecraft.server.v1_12_R1.World;

/**
 * Stand-in for CraftBukkit's generator that runs a plugin's Bukkit generator. A section is made only
 * for a 16-block slab that holds a block id other than 0.
 */
public class CustomChunkGenerator implements ChunkGenerator {
	private final World world;
	private final Random random;
	private final org.bukkit.generator.ChunkGenerator generator;

	public CustomChunkGenerator(World world, long seed, org.bukkit.generator.ChunkGenerator generator) {
		this.world = world;
		this.random = new Random(seed);
		this.generator = generator;
	}

	@Override
	public Chunk getOrCreateChunk(int x, int z) {
		Chunk chunk = new Chunk(world, x, z);
		ChunkSection[] sections = chunk.getSections();
		// Only the byte-array generate is used; CraftBukkit tries newer methods first.
		byte[] blocks = generator.generate(world.getWorld(), random, x, z);
		for (int i = 0; i < blocks.length; i++) {
			if (blocks[i] != 0) {
				int y = i & 127;
				if (sections[y >> 4] == null) {
					sections[y >> 4] = new ChunkSection();
				}
				sections[y >> 4].setType(i >> 11, y & 15, i >> 7 & 15, blocks[i]);
			}
		}
		return chunk;
	}
}
