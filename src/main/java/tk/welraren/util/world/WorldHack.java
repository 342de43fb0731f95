/*
 * Builds and manages extra server worlds that never save and usually produce empty terrain, either
 * generating their own chunks or copying already loaded chunks from an existing backing world. A
 * constructor picks the world data, the lowest free dimension id, the data manager and the
 * generator. The server then calls n() to assemble a chunk provider from that data manager's chunk
 * loader and a generator chosen by environment. inject() must be called once afterwards to
 * register the world with the running server, and unload() removes it again. Static helpers load
 * chunk squares around the origin.
 */
package tk.welraren.util.world;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.server.v1_12_R1.BiomeBase;
import net.minecraft.server.v1_12_R1.Biomes;
import net.minecraft.server.v1_12_R1.BlockPosition;
import net.minecraft.server.v1_12_R1.ChunkProviderServer;
import net.minecraft.server.v1_12_R1.ChunkSection;
import net.minecraft.server.v1_12_R1.DataConverterManager;
import net.minecraft.server.v1_12_R1.Entity;
import net.minecraft.server.v1_12_R1.EntityHuman;
import net.minecraft.server.v1_12_R1.EntityTracker;
import net.minecraft.server.v1_12_R1.EnumDifficulty;
import net.minecraft.server.v1_12_R1.ExceptionWorldConflict;
import net.minecraft.server.v1_12_R1.IChunkLoader;
import net.minecraft.server.v1_12_R1.IChunkProvider;
import net.minecraft.server.v1_12_R1.IPlayerFileData;
import net.minecraft.server.v1_12_R1.IProgressUpdate;
import net.minecraft.server.v1_12_R1.MethodProfiler;
import net.minecraft.server.v1_12_R1.MinecraftServer;
import net.minecraft.server.v1_12_R1.NBTTagCompound;
import net.minecraft.server.v1_12_R1.PersistentVillage;
import net.minecraft.server.v1_12_R1.Village;
import net.minecraft.server.v1_12_R1.WorldChunkManager;
import net.minecraft.server.v1_12_R1.WorldData;
import net.minecraft.server.v1_12_R1.WorldManager;
import net.minecraft.server.v1_12_R1.WorldNBTStorage;
import net.minecraft.server.v1_12_R1.WorldProvider;
import net.minecraft.server.v1_12_R1.WorldProviderHell;
import net.minecraft.server.v1_12_R1.WorldProviderTheEnd;
import net.minecraft.server.v1_12_R1.WorldServer;
import net.minecraft.server.v1_12_R1.WorldType;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_12_R1.generator.CustomChunkGenerator;
import org.bukkit.craftbukkit.v1_12_R1.generator.NetherChunkGenerator;
import org.bukkit.craftbukkit.v1_12_R1.generator.NormalChunkGenerator;
import org.bukkit.craftbukkit.v1_12_R1.generator.SkyLandsChunkGenerator;
import org.bukkit.entity.Player;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.generator.ChunkGenerator;

public class WorldHack extends WorldServer {
	public static boolean FAST_LOADING = true;

	/**
	 * Loads every chunk in a square of side "blocks" blocks centred on block 0,0, stepping one
	 * chunk (16 blocks) at a time. For blocks = 64, x and z run -32, -16, 0, 16, which is 16
	 * chunks.
	 */
	public static void loadChunks(org.bukkit.World world, int blocks) {
		for (int x = (int) -(blocks / 2D); x < blocks / 2D; x += 16) {
			for (int z = (int) -(blocks / 2D); z < blocks / 2D; z += 16) {
				world.getChunkAt(new Location(world, x, 0, z)).load();
			}
		}
	}

	/**
	 * Loads a fixed 600-block square offset by grid on both axes: x and z each run -300, -284, …
	 * 292 (38 values), so 1444 chunk loads at y 70.
	 */
	public static void loadArena(org.bukkit.World world, int grid) {
		int square = 600;

		for (int x = (int) -(square / 2D); x < square / 2D; x += 16) {
			for (int z = (int) -(square / 2D); z < square / 2D; z += 16) {
				world.getChunkAt(new Location(world, x + grid, 70, z + grid)).load();
			}

		}
	}

	/**
	 * Players are moved to the spawn of the server's first world before anything is removed.
	 * Worlds of this class are only taken out of the server's name map (read by reflection, keyed
	 * by lower-case name) and the console world list; other worlds go through Bukkit.unloadWorld
	 * with saving off.
	 */
	public static void unload(org.bukkit.World bworld) {

		net.minecraft.server.v1_12_R1.World world = ((CraftWorld) bworld).getHandle();
		CraftServer server = (CraftServer) Bukkit.getServer();
		for (Player player : bworld.getPlayers()) {
			player.teleport(Bukkit.getServer().getWorlds().get(0).getSpawnLocation());
		}

		if (world instanceof WorldHack) {
			Map<String, org.bukkit.World> worlds = (Map<String, org.bukkit.World>) Reflective.get(server, "worlds");
			worlds.remove(bworld.getName().toLowerCase());
			server.getServer().worlds.remove(world);
		} else {
			Bukkit.unloadWorld(bworld, false);
		}
	}

	/**
	 * Chunk generator which produces empty chunks.
	 */
	public static class VoidGen extends ChunkGenerator {
		/**
		 * One shared instance is handed to every constructor that uses the empty generator.
		 */
		private static final VoidGen generator = new VoidGen();

		private VoidGen() {
		}

		public byte[] generate(org.bukkit.World world, Random random, int xChunk, int zChunk) {
			// A new zero-filled block array on every call, so chunks never share storage.
			return new byte[32768];
		}

		public static VoidGen getGenerator() {
			return generator;
		}

	}

	/**
	 * Returns the lowest dimension id not used by a loaded world.
	 */
	private static int getDimension() {
		CraftServer server = (CraftServer) Bukkit.getServer();
		int dimension = 0;
		MinecraftServer console = server.getServer();

		boolean used = false;
		// Each time a world already uses the candidate id, the candidate is bumped and the whole
		// list is scanned again; the loop ends after a full pass with no match. With worlds on 0
		// and 1 the result is 2; with no worlds it is 0.
		do {
			for (WorldServer w : console.worlds) {
				if (w.dimension == dimension) {
					dimension++;
					used = true;
					break;
				} else {
					used = false;
				}
			}

		} while (used);
		return dimension;
	}

	/**
	 * Returns a random unique UUID for the world.
	 */
	private static UUID getID() {
		CraftServer server = (CraftServer) Bukkit.getServer();
		UUID id = UUID.randomUUID();
		MinecraftServer console = server.getServer();

		boolean used = false;
		// Same retry scheme as getDimension: draw a new id whenever a loaded world reports the
		// current one.
		do {
			for (WorldServer w : console.worlds) {
				if (w.getDataManager().getUUID() == id) {
					id = UUID.randomUUID();
					used = true;
					break;
				} else {
					used = false;
				}
			}

		} while (used);
		return id;
	}

	private static MethodProfiler getProfiler() {
		return ((CraftServer) Bukkit.getServer()).getServer().methodProfiler;
	}

	private static class VoidWorldData extends WorldData {

		/**
		 * Field initializers run before either constructor body, so a uuid is drawn even when a
		 * name is supplied; the no-argument form then yields "GW-" followed by that uuid.
		 */
		private String name = "GW-";
		private UUID uuid = getID();

		public VoidWorldData() {
			name += uuid;
		}

		public VoidWorldData(String name) {
			this.name = name;
		}

		@Override
		public long getSeed() {
			// Always seed 0, which the generator constructors in n() receive through getSeed().
			return 0;
		}

		@Override
		public String getName() {
			return this.name;
		}

	}

	private static class WorldBackedDataManager extends VoidDataManager {

		private net.minecraft.server.v1_12_R1.World world;

		private WorldBackedDataManager(File file, String s, boolean flag, DataConverterManager dataconvertermanager,
				boolean cache) {
			super(file, s, flag, dataconvertermanager, cache);
		}
		
		/**
		 * WorldUtil.construct skips every constructor, so no storage setup runs and all fields
		 * start at default values; the backing world and world data must be assigned here before
		 * use.
		 */
		public static WorldBackedDataManager create(VoidWorldData worldData, net.minecraft.server.v1_12_R1.World world) {
			WorldBackedDataManager manager=WorldUtil.construct(WorldBackedDataManager.class);
			manager.world=world;
			manager.data=worldData;
			return manager;
		}

		@Override
		public IChunkLoader createChunkLoader(WorldProvider provider) {
			// Each call returns a new loader reading from the world given to create.
			return new WorldBackedChunkLoader(world);
		}

	}

	private interface VoidChunkLoader extends IChunkLoader {

		/**
		 * Shared loader that reports no chunk as existing; every other operation falls to the
		 * interface defaults below.
		 */
		VoidChunkLoader loader = new VoidChunkLoader() {
			@Override
			public boolean chunkExists(int i, int j) {
				return false;
			}
		};

		@Override
		default net.minecraft.server.v1_12_R1.Chunk a(net.minecraft.server.v1_12_R1.World world, int x, int z)
				throws IOException {
			// Returning null reports that no stored chunk exists for these coordinates.
			return null;
		}

		@Override
		default void saveChunk(net.minecraft.server.v1_12_R1.World world, net.minecraft.server.v1_12_R1.Chunk chunk,
				boolean flag) throws IOException, ExceptionWorldConflict {
		}

		@Override
		default void b() {
		}

		@Override
		default void c() {
		}
	}

	/**
	 * Chunk loader which copies already loaded chunks from the backing world.
	 */
	private static class WorldBackedChunkLoader implements VoidChunkLoader {

		private net.minecraft.server.v1_12_R1.World backingWorld;

		public WorldBackedChunkLoader(org.bukkit.World bukkitBackingWorld) {
			this(((CraftWorld) bukkitBackingWorld).getHandle());
		}

		public WorldBackedChunkLoader(net.minecraft.server.v1_12_R1.World backingWorld) {
			this.backingWorld = backingWorld;

			/* we never actually want this to happen */
			if (this.backingWorld == null) {
				throw new RuntimeException("Backing world cannot be null!");
			}

		}

		@Override
		public net.minecraft.server.v1_12_R1.Chunk a(net.minecraft.server.v1_12_R1.World world, int x, int z)
				throws IOException {
			// Only chunks the backing world already has in memory are copied; anything else
			// returns null as if nothing were stored.
			net.minecraft.server.v1_12_R1.Chunk backingChunk = backingWorld.getChunkIfLoaded(x, z);
			if (backingChunk == null) {
				return null;
			}

			net.minecraft.server.v1_12_R1.Chunk newChunk = new net.minecraft.server.v1_12_R1.Chunk(world, x, z);
			/* Copy the chunk */
			ChunkSection[] backingSections = backingChunk.getSections();
			ChunkSection[] newSections = newChunk.getSections();
			// Sections that are null in the backing chunk stay null in the copy; the rest are
			// wrapped by LazyChunkSection.create rather than assigned directly.
			for (int i = 0; i < newSections.length; i++) {
				ChunkSection backingSection = backingSections[i];
				if (backingSection != null) {
					newSections[i] = LazyChunkSection.create(backingSection);
				}
			}

			/* Copy the height map and biomes */
			System.arraycopy(backingChunk.heightMap, 0, newChunk.heightMap, 0, 256);
			System.arraycopy(backingChunk.getBiomeIndex(), 0, newChunk.getBiomeIndex(), 0, 256);

			return newChunk;

		}

		@Override
		public boolean chunkExists(int i, int j) {
			return false;
		}

	}

	private static class VoidBiomeChunkManager extends WorldChunkManager {
		public VoidBiomeChunkManager() {
		}

		/**
		 * These constructors just pass through to the parent manager; the world form is the one
		 * the WorldHack constructors install when FAST_LOADING is on.
		 */
		public VoidBiomeChunkManager(long seed, WorldType generatorType, String options) {
			super(seed, generatorType, options);
		}

		public VoidBiomeChunkManager(net.minecraft.server.v1_12_R1.World world) {
			super(world.getWorldData());
		}

		private static BiomeBase[] map = new BiomeBase[256];
		static {
			Arrays.fill(map, Biomes.f);
		}

		@Override
		public BiomeBase[] a(BiomeBase[] biomes, int x, int z, int width, int length, boolean flag) {
			// An array whose first slot is set is taken as already filled and is returned
			// unchanged, whatever coordinates are asked for. With no array, one is made.
			if (biomes == null) {
				biomes = new BiomeBase[width * length];
			}
			if (biomes[0] == null) {
				/* only write this once to reduce overhead */
				Arrays.fill(biomes, Biomes.f);
			}

			return biomes;
		}
	}

	/**
	 * Chunk provider which never saves and unloads chunks without saving them.
	 */
	private class VoidChunkProviderServer extends ChunkProviderServer {

		/**
		 * Kept as its own field so unloadChunks can reach the owning world's server for events.
		 */
		private WorldHack world;
		private IChunkLoader chunkLoader;

		public VoidChunkProviderServer(WorldHack worldserver, IChunkLoader ichunkloader,
				net.minecraft.server.v1_12_R1.ChunkGenerator ichunkprovider) {
			super(worldserver, ichunkloader, ichunkprovider);

			this.chunkLoader = ichunkloader;
			this.world = worldserver;
		}

		public boolean saveChunks(boolean flag, IProgressUpdate iprogressupdate) {
			// Reports success without writing anything, so chunks are never persisted.
			return true;
		}

		public boolean unloadChunks() {

			// When the unloadChunks flag is false nothing is removed and false is returned.
			if (!unloadChunks) {
				return false;
			}

			Server server = this.world.getServer();
			// At most 100 queue entries are handled per call; popped coordinates with no loaded
			// chunk are skipped, and a cancelled unload event keeps the chunk loaded although its
			// entry has still been taken off the queue.
			for (int i = 0; i < 100; i++) {
				if (!this.unloadQueue.isEmpty()) {
					long chunkcoordinates = this.unloadQueue.popFirst();
					net.minecraft.server.v1_12_R1.Chunk chunk = this.chunks.get(chunkcoordinates);

					if (chunk == null) {
						continue;
					}
					ChunkUnloadEvent event = new ChunkUnloadEvent(chunk.bukkitChunk);
					server.getPluginManager().callEvent(event);
					if (!event.isCancelled()) {
						chunk.removeEntities();
						this.chunks.remove(chunkcoordinates);
						// For every loaded chunk within two chunks in each direction, the
						// neighbour link is cleared on both sides, using mirrored offsets (-x, -z)
						// on the neighbour.
						for (int x = -2; x < 3; x++) {
							for (int z = -2; z < 3; z++) {
								if (x == 0 && z == 0) {
									continue;
								}
								net.minecraft.server.v1_12_R1.Chunk neighbor = this.getChunkIfLoaded(chunk.locX + x,
										chunk.locZ + z);
								if (neighbor != null) {
									neighbor.setNeighborUnloaded(-x, -z);
									chunk.setNeighborUnloaded(x, z);
								}
							}
						}
					}
				}
			}

			if (this.chunkLoader != null) {
				this.chunkLoader.b();
			}

			// The parent implementation then runs on whatever is left in the queue.
			return super.unloadChunks();
		}

	}

	private static class VoidDataManager extends WorldNBTStorage {

		protected VoidWorldData data;

		private VoidDataManager(File file, String s, boolean flag, DataConverterManager dataconvertermanager,
				boolean cache) {
			// The cache argument is ignored and false is passed; create does not run this
			// constructor, because construct bypasses it.
			super(file, s, flag, dataconvertermanager, false);

		}

		/**
		 * Builds the manager without any constructor running, so no directory or session setup
		 * takes place; only data is set.
		 */
		public static VoidDataManager create(VoidWorldData data) {
			VoidDataManager manager = WorldUtil.construct(VoidDataManager.class);
			manager.data = data;
			return manager;
		}

		@Override
		public WorldData getWorldData() {
			// Every lookup of world data, uuid included, goes through this object, so it must be
			// set before the manager is used.
			return this.data;
		}

		@Override
		public IChunkLoader createChunkLoader(WorldProvider provider) {
			return VoidChunkLoader.loader;
		}

		@Override
		public IPlayerFileData getPlayerFileData() {
			// No player data store, directory or data file exists for these worlds; each of these
			// returns null.
			return null;
		}

		@Override
		public File getDirectory() {
			return null;
		}

		@Override
		public File getDataFile(String s) {
			return null;
		}

		@Override
		public UUID getUUID() {
			return this.data.uuid;
		}

		@Override
		public void checkSession() throws ExceptionWorldConflict {
		}

		@Override
		public void saveWorldData(WorldData worlddata, NBTTagCompound nbttagcompound) {

		}

		@Override
		public void saveWorldData(WorldData worlddata) {
		}

		@Override
		public void a() {
		}
	}

	private static class VoidVillages extends PersistentVillage {

		/**
		 * Village tracking for these worlds: every hook does nothing, lookups find no village and
		 * the list is always empty.
		 */
		public VoidVillages(net.minecraft.server.v1_12_R1.World world) {
			super(world);
		}

		@Override
		public void tick() {
		}

		@Override
		public Village getClosestVillage(BlockPosition blockposition, int i) {
			return null;
		}

		@Override
		public void a(net.minecraft.server.v1_12_R1.World world) {
		}

		@Override
		public void a(BlockPosition blockposition) {
		}

		@Override
		public List<Village> getVillages() {
			return Collections.emptyList();
		}

		@Override
		public void a(boolean flag) {
		}

		@Override
		public boolean d() {
			return false;
		}

		@Override
		public void c() {
		}

		@Override
		public void a(NBTTagCompound nbttagcompound) {
		}
	}

	@Override
	public void kill(Entity entity) {
		// Passengers and vehicle are detached before die() so no mount links survive the removed
		// entity; human entities are also dropped from the players list.
		if (!entity.passengers.isEmpty()) {
			entity.ejectPassengers();
		}

		if (entity.getVehicle() != null) {
			entity.setVehicle((net.minecraft.server.v1_12_R1.Entity) null);
		}

		entity.die();
		if (entity instanceof EntityHuman) {
			this.players.remove(entity);
		}
	}

	private boolean injected = false;
	private boolean unloadChunks = true;

	public World inject() {
		// A second call throws an Error, so a world can be registered with the server only once.
		if (injected) {
			throw new Error("World already injected");
		}
		injected = true;
		CraftServer server = (CraftServer) Bukkit.getServer();
		// The world manager and main scoreboard are attached before the world joins the console
		// list, then the custom generator's default populators are added to the Bukkit world.
		this.addIWorldAccess(new WorldManager(server.getServer(), this));
		this.scoreboard = server.getScoreboardManager().getMainScoreboard().getHandle();
		server.getServer().worlds.add(this);
		if (this.generator != null) {
			this.getWorld().getPopulators().addAll(this.generator.getDefaultPopulators(this.getWorld()));
		}
		return this.getWorld();
	}

	@Override
	protected IChunkProvider n() {
		// The loader comes from whichever data manager the constructor used: the shared empty
		// loader for void worlds or a loader copying from the backing world.
		IChunkLoader ichunkloader = this.dataManager.createChunkLoader(this.worldProvider);

		net.minecraft.server.v1_12_R1.ChunkGenerator gen;
		// A custom generator wins; otherwise the provider type chooses the nether or end
		// generator, falling back to the normal one.
		if (this.generator != null) {
			gen = new CustomChunkGenerator(this, this.getSeed(), generator);
		} else if (this.worldProvider instanceof WorldProviderHell) {
			gen = new NetherChunkGenerator(this, this.getSeed());
		} else if (this.worldProvider instanceof WorldProviderTheEnd) {
			gen = new SkyLandsChunkGenerator(this, this.getSeed());
		} else {
			gen = new NormalChunkGenerator(this, this.getSeed());
		}

		return new VoidChunkProviderServer(this, ichunkloader, gen);
	}

	@Override
	public void save(boolean flag, IProgressUpdate iprogressupdate) throws ExceptionWorldConflict {
	}

	@Override
	public void saveLevel() {

	}

	public WorldHack setUnloadChunks(boolean unloadChunks) {
		this.unloadChunks = unloadChunks;
		// Returns this so the call can be chained onto a constructor.
		return this;
	}

	private WorldHack(VoidWorldData worlddata, int dimension, MethodProfiler methodprofiler,
			org.bukkit.World.Environment env, ChunkGenerator gen) {
		super(MinecraftServer.getServer(), VoidDataManager.create(worlddata), worlddata, dimension, methodprofiler, env,
				gen);

		/* Set tracking ranges for void worlds */
		this.spigotConfig.playerTrackingRange = 512;
		this.spigotConfig.animalTrackingRange = 128;
		this.spigotConfig.monsterTrackingRange = 128;
		this.spigotConfig.otherTrackingRange = 128;
		this.spigotConfig.itemDespawnRate = 120;

		if (FAST_LOADING) {
			// Replaces the provider's field named "c" by reflection with the biome manager that
			// fills biome arrays with one fixed biome.
			Reflective.set(this.worldProvider, "c", new VoidBiomeChunkManager(this));
		}
		// Mob spawning and the day cycle are switched off, difficulty is fixed at NORMAL and
		// villages are replaced with the empty tracker.
		this.getGameRules().set("doMobSpawning", "false");
		this.getGameRules().set("doDaylightCycle", "false");
		this.savingDisabled = true;
		this.tracker = new EntityTracker(this);
		this.worldData.setDifficulty(EnumDifficulty.NORMAL);
		this.setSpawnFlags(true, true);
		this.villages = new VoidVillages(this);

	}

	/**
	 * Construct a world backed by the chunks of an existing world.
	 */
	private WorldHack(net.minecraft.server.v1_12_R1.World bworld, VoidWorldData worlddata, int dimension,
			MethodProfiler methodprofiler, ChunkGenerator gen) {
		// The backing world's environment is reused so the provider type matches the copied
		// chunks.
		super(MinecraftServer.getServer(), WorldBackedDataManager.create(worlddata, bworld), worlddata, dimension,
				methodprofiler, bworld == null ? null : bworld.getWorld().getEnvironment(), gen);

		/* Set tracking ranges for void worlds */
		this.spigotConfig.playerTrackingRange = 512;
		this.spigotConfig.animalTrackingRange = 128;
		this.spigotConfig.monsterTrackingRange = 128;
		this.spigotConfig.otherTrackingRange = 128;
		this.spigotConfig.itemDespawnRate = 120;

		if (FAST_LOADING) {
			Reflective.set(this.worldProvider, "c", new VoidBiomeChunkManager(this));
		}
		this.getGameRules().set("doMobSpawning", "false");
		this.getGameRules().set("reducedDebugInfo","false");
		this.getGameRules().set("doDaylightCycle", "false");
		this.worldData.setDifficulty(bworld.getDifficulty());
		this.savingDisabled = true;
		this.tracker = new EntityTracker(this);
		this.worldData.setDifficulty(EnumDifficulty.NORMAL);
		this.setSpawnFlags(true, true);
		this.villages = new VoidVillages(this);
		// Time of day is copied once from the backing world; with the day cycle off it then stays
		// there.
		this.setDayTime(bworld.getDayTime());

	}

	public WorldHack(World bukkitWorld) {
		// Copies chunks from the given Bukkit world through its server handle, with the empty
		// generator for everything else.
		this(((CraftWorld)bukkitWorld).getHandle());
	}
	
	public WorldHack(net.minecraft.server.v1_12_R1.World world) {
		this(world, new VoidWorldData(), getDimension(), getProfiler(), VoidGen.getGenerator());
	}

	public WorldHack(org.bukkit.World.Environment env) {
		this(new VoidWorldData(), getDimension(), getProfiler(), env, VoidGen.getGenerator());
	}

	public WorldHack(org.bukkit.World.Environment env, ChunkGenerator gen) {
		this(new VoidWorldData(), getDimension(), getProfiler(), env, gen);
	}

	public WorldHack(String name, org.bukkit.World.Environment env, ChunkGenerator gen) {
		this(new VoidWorldData(name), getDimension(), getProfiler(), env, gen);
	}

	public WorldHack() {
		// Default: a normal-environment void world with a generated name.
		this(new VoidWorldData(), getDimension(), getProfiler(), World.Environment.NORMAL, VoidGen.getGenerator());
	}
}
