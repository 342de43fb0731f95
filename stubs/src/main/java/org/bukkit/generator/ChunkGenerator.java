package org.bukkit.generator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.World;

/** Stand-in for Bukkit's chunk generator. */
public abstract class ChunkGenerator {
	/** Returns 16 x 16 x 128 block ids, at index (x * 16 + z) * 128 + y. */
	public abstract byte[] generate(World world, Random random, int x, int z);

	public List<BlockPopulator> getDefaultPopulators(World world) {
		return new ArrayList<>();
	}
}
