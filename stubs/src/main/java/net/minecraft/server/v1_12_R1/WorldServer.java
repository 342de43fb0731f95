package net.minecraft.server.v1_12_R1;

import org.bukkit.World.Environment;
import org.bukkit.craftbukkit.v1_12_R1.generator.NormalChunkGenerator;

/** Stand-in for the Minecraft server's loaded world, with its dimension id. */
public class WorldServer extends World {
	public final int dimension;
	public EntityTracker tracker;

	public WorldServer(MinecraftServer server, WorldNBTStorage dataManager, WorldData worldData, int dimension,
			MethodProfiler profiler, Environment environment, org.bukkit.generator.ChunkGenerator generator) {
		super(dataManager, worldData, environment, generator);
		this.dimension = dimension;
	}

	@Override
	protected IChunkProvider n() {
		// Always uses NormalChunkGenerator, where CraftBukkit picks a custom, Nether or End
		// generator.
		return new ChunkProviderServer(this, dataManager.createChunkLoader(worldProvider),
				new NormalChunkGenerator(this, getSeed()));
	}

	/** The stand-in keeps nothing on disk. */
	public void save(boolean flag, IProgressUpdate progress) throws ExceptionWorldConflict {
	}

	public void saveLevel() {
	}
}
