package net.minecraft.server.v1_12_R1;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Stand-in for the Minecraft server's chunk provider. A chunk is loaded through the chunk loader
 * and, where that finds none, made by the chunk generator. Chunks to unload are queued by key.
 */
public class ChunkProviderServer implements IChunkProvider {
	public final ChunkGenerator chunkGenerator;
	public final LongHashSet unloadQueue = new LongHashSet();
	public final Map<Long, Chunk> chunks = new HashMap<>();
	private final WorldServer world;
	private final IChunkLoader chunkLoader;

	public ChunkProviderServer(WorldServer world, IChunkLoader chunkLoader, ChunkGenerator chunkGenerator) {
		this.world = world;
		this.chunkLoader = chunkLoader;
		this.chunkGenerator = chunkGenerator;
	}

	public Chunk getChunkIfLoaded(int x, int z) {
		return chunks.get(key(x, z));
	}

	/** Loads the chunk if needed and links it both ways with the loaded chunks within 2 chunks. */
	public Chunk getChunkAt(int x, int z) {
		Chunk chunk = getChunkIfLoaded(x, z);
		if (chunk != null) {
			return chunk;
		}
		try {
			chunk = chunkLoader == null ? null : chunkLoader.a(world, x, z);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if (chunk == null) {
			chunk = chunkGenerator.getOrCreateChunk(x, z);
		}
		for (int i = -2; i < 3; i++) {
			for (int j = -2; j < 3; j++) {
				Chunk neighbor = getChunkIfLoaded(x + i, z + j);
				if (neighbor != null) {
					neighbor.setNeighborLoaded(-i, -j);
					chunk.setNeighborLoaded(i, j);
				}
			}
		}
		// Unlike the server, no chunk load event fires here and nothing is populated.
		chunks.put(key(x, z), chunk);
		return chunk;
	}

	/** Queues the chunk to be unloaded. */
	public void unload(Chunk chunk) {
		unloadQueue.add(key(chunk.locX, chunk.locZ));
	}

	/** The stand-in has no unload pass of its own: queued chunks stay loaded. */
	public boolean unloadChunks() {
		return false;
	}

	/** The stand-in has nowhere to save chunks. */
	public boolean saveChunks(boolean flag, IProgressUpdate progress) {
		return true;
	}

	private static long key(int x, int z) {
		return (long) x << 32 | z & 0xFFFFFFFFL;
	}

	/** Chunk keys in the order they were queued. */
	public static class LongHashSet extends LinkedHashSet<Long> {
		public long popFirst() {
			Iterator<Long> keys = iterator();
			long first = keys.next();
			keys.remove();
			return first;
		}
	}
}
