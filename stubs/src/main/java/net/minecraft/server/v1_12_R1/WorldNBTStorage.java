package net.minecraft.server.v1_12_R1;

import java.io.File;
import java.util.UUID;

/** Stand-in for the Minecraft server's world storage: it keeps nothing and finds no stored chunks. */
public class WorldNBTStorage {
	public WorldNBTStorage(File directory, String name, boolean flag, DataConverterManager converters, boolean cache) {
	}

	public WorldData getWorldData() {
		return null;
	}

	/**
	 * Null in this stub, unlike the server, which gives a region-file chunk loader, so chunk
	 * providers here fall back to their generator.
	 */
	public IChunkLoader createChunkLoader(WorldProvider provider) {
		return null;
	}

	public IPlayerFileData getPlayerFileData() {
		return null;
	}

	public File getDirectory() {
		return null;
	}

	public File getDataFile(String name) {
		return null;
	}

	public UUID getUUID() {
		return null;
	}

	public void checkSession() throws ExceptionWorldConflict {
	}

	public void saveWorldData(WorldData data, NBTTagCompound tag) {
	}

	public void saveWorldData(WorldData data) {
	}

	public void a() {
	}
}
