package net.minecraft.server.v1_12_R1;

/** Stand-in for the Minecraft server's 16 x 16 x 16 block section of a chunk, holding block ids. */
public class ChunkSection {
	private final int[] blocks = new int[4096];

	public int getType(int x, int y, int z) {
		return blocks[y << 8 | z << 4 | x];
	}

	public void setType(int x, int y, int z, int type) {
		blocks[y << 8 | z << 4 | x] = type;
	}
}
