package net.minecraft.server.v1_12_R1;

/**
 * Stand-in for the Minecraft server's chunk: 16 sections, a height map, biomes, and a bit for each
 * loaded chunk within 2 chunks of it.
 */
public class Chunk {
	public final int locX;
	public final int locZ;
	public final int[] heightMap = new int[256];
	public final org.bukkit.Chunk bukkitChunk;
	public int neighbors;
	private final byte[] biomes = new byte[256];
	private final ChunkSection[] sections = new ChunkSection[16];

	public Chunk(World world, int x, int z) {
		this.locX = x;
		this.locZ = z;
		this.bukkitChunk = () -> world.getChunkProviderServer().getChunkAt(x, z);
	}

	public ChunkSection[] getSections() {
		return sections;
	}

	public byte[] getBiomeIndex() {
		return biomes;
	}

	/** The stand-in's chunks hold no entities. */
	public void removeEntities() {
	}

	public void setNeighborLoaded(int x, int z) {
		neighbors |= 1 << (x * 5 + 12 + z);
	}

	public void setNeighborUnloaded(int x, int z) {
		neighbors &= ~(1 << (x * 5 + 12 + z));
	}
}
