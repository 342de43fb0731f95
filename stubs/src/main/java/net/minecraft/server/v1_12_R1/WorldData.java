package net.minecraft.server.v1_12_R1;

/** Stand-in for the Minecraft server's stored world data. */
public class WorldData {
	private String name;
	private EnumDifficulty difficulty;

	public WorldData() {
	}

	public WorldData(String name) {
		this.name = name;
	}

	/** The stand-in's worlds all have seed 0. */
	public long getSeed() {
		return 0;
	}

	public String getName() {
		return name;
	}

	public EnumDifficulty getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(EnumDifficulty difficulty) {
		this.difficulty = difficulty;
	}
}
