package net.minecraft.server.v1_12_R1;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World.Environment;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.spigotmc.SpigotWorldConfig;

/**
 * Stand-in for the Minecraft server's world. Building one picks the world provider by environment,
 * takes the chunk provider from n(), then makes the Bukkit world and lists it on the Bukkit server.
 */
public abstract class World {
	public final List<EntityHuman> players = new ArrayList<>();
	public final SpigotWorldConfig spigotConfig = new SpigotWorldConfig();
	public final WorldProvider worldProvider;
	public final WorldData worldData;
	protected final WorldNBTStorage dataManager;
	protected final org.bukkit.generator.ChunkGenerator generator;
	protected final IChunkProvider chunkProvider;
	public Scoreboard scoreboard;
	public PersistentVillage villages;
	public boolean savingDisabled;
	private final GameRules gameRules = new GameRules();
	private final CraftWorld world;
	private long dayTime;

	protected World(WorldNBTStorage dataManager, WorldData worldData, Environment environment,
			org.bukkit.generator.ChunkGenerator generator) {
		this.dataManager = dataManager;
		this.worldData = worldData;
		this.generator = generator;
		this.worldProvider = environment == Environment.NETHER ? new WorldProviderHell()
				: environment == Environment.THE_END ? new WorldProviderTheEnd() : new WorldProvider();
		this.chunkProvider = n();
		this.world = new CraftWorld((WorldServer) this, environment);
		getServer().addWorld(world);
	}

	protected abstract IChunkProvider n();

	public CraftServer getServer() {
		return (CraftServer) Bukkit.getServer();
	}

	public CraftWorld getWorld() {
		return world;
	}

	public WorldNBTStorage getDataManager() {
		return dataManager;
	}

	public WorldData getWorldData() {
		return worldData;
	}

	public long getSeed() {
		return worldData.getSeed();
	}

	public GameRules getGameRules() {
		return gameRules;
	}

	public EnumDifficulty getDifficulty() {
		return worldData.getDifficulty();
	}

	public long getDayTime() {
		return dayTime;
	}

	public void setDayTime(long dayTime) {
		this.dayTime = dayTime;
	}

	/** The stand-in spawns no mobs. */
	public void setSpawnFlags(boolean monsters, boolean animals) {
	}

	/** The stand-in sends no world events. */
	public void addIWorldAccess(WorldManager access) {
	}

	public ChunkProviderServer getChunkProviderServer() {
		return (ChunkProviderServer) chunkProvider;
	}

	public Chunk getChunkIfLoaded(int x, int z) {
		return getChunkProviderServer().getChunkIfLoaded(x, z);
	}

	/**
	 * Only marks the entity dead in this stub, unlike the server's kill, which also ejects
	 * passengers, stops the entity riding and removes a player from players.
	 */
	public void kill(Entity entity) {
		entity.die();
	}
}
