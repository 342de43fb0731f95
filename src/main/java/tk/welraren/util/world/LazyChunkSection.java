package tk.welraren.util.world;

import net.minecraft.server.v1_12_R1.ChunkSection;

/**
 * Chunk section that reads its blocks from another section until its first write. That write first
 * copies the other section's blocks into this one, so the other section never changes.
 */
public class LazyChunkSection extends ChunkSection {

	private ChunkSection source;

	private LazyChunkSection(ChunkSection source) {
		this.source = source;
	}

	public static LazyChunkSection create(ChunkSection source) {
		return new LazyChunkSection(source);
	}

	@Override
	public int getType(int x, int y, int z) {
		return source == null ? super.getType(x, y, z) : source.getType(x, y, z);
	}

	@Override
	public void setType(int x, int y, int z, int type) {
		if (source != null) {
			// Copies all 4096 blocks, with i split as y (bits 8-11), z (4-7), x (0-3).
			for (int i = 0; i < 4096; i++) {
				super.setType(i & 15, i >> 8, i >> 4 & 15, source.getType(i & 15, i >> 8, i >> 4 & 15));
			}
			// Cleared after copying, so reads now use this section's own blocks.
			source = null;
		}
		super.setType(x, y, z, type);
	}
}
