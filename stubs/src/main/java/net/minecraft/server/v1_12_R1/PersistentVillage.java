package net.minecraft.server.v1_12_R1;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Minecraft server's village data: it holds no villages. */
public class PersistentVillage {
	public PersistentVillage(World world) {
	}

	public void tick() {
	}

	/**
	 * Null in this stub, while the server returns the nearest village in range.
	 */
	public Village getClosestVillage(BlockPosition position, int radius) {
		return null;
	}

	public void a(World world) {
	}

	public void a(BlockPosition position) {
	}

	public List<Village> getVillages() {
		return new ArrayList<>();
	}

	public void a(boolean flag) {
	}

	public boolean d() {
		return false;
	}

	public void c() {
	}

	public void a(NBTTagCompound tag) {
	}
}
