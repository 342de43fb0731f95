package org.bukkit.craftbukkit.v1_12_R1.generator;

import net.minecraft.server.v1_12_R1.World;

/** Stand-in for CraftBukkit's End generator: empty chunks, as NormalChunkGenerator makes. */
public class SkyLandsChunkGenerator extends NormalChunkGenerator {
	public SkyLandsChunkGenerator(World world, long seed) {
		super(world, seed);
	}
}
