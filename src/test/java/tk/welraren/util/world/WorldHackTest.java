package tk.welraren.util.world;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.Consumer;

import net.minecraft.server.v1_12_R1.BiomeBase;
import net.minecraft.server.v1_12_R1.Biomes;
import net.minecraft.server.v1_12_R1.Chunk;
import net.minecraft.server.v1_12_R1.ChunkProviderServer;
import net.minecraft.server.v1_12_R1.Entity;
import net.minecraft.server.v1_12_R1.EntityHuman;
import net.minecraft.server.v1_12_R1.EnumDifficulty;
import net.minecraft.server.v1_12_R1.MinecraftServer;
import net.minecraft.server.v1_12_R1.WorldChunkManager;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.World.Environment;
import org.bukkit.craftbukkit.v1_12_R1.generator.NetherChunkGenerator;
import org.bukkit.craftbukkit.v1_12_R1.generator.NormalChunkGenerator;
import org.bukkit.craftbukkit.v1_12_R1.generator.SkyLandsChunkGenerator;
import org.bukkit.event.Event;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.generator.ChunkGenerator;
import org.junit.Before;
import org.junit.Test;

public class WorldHackTest {

	/** Block id 1 at y 0 and 1 of every column; one populator. */
	private static final BlockPopulator POPULATOR = new BlockPopulator() {
	};
	/**
	 * Each column is 128 bytes, so i steps by 128 and fills the bottom two heights of each of the
	 * 256 columns.
	 */
	private static final ChunkGenerator FLOOR = new ChunkGenerator() {
		@Override
		public byte[] generate(World world, Random random, int x, int z) {
			byte[] blocks = new byte[32768];
			for (int i = 0; i < blocks.length; i += 128) {
				blocks[i] = blocks[i + 1] = 1;
			}
			return blocks;
		}

		@Override
		public List<BlockPopulator> getDefaultPopulators(World world) {
			return Collections.singletonList(POPULATOR);
		}
	};

	@Before
	public void startServer() {
		// A fresh server per test stops worlds and dimension ids from one test carrying into the
		// next.
		MinecraftServer.main(new String[0]);
	}

	@Test
	public void injectAddsUnsavedWorld() {
		WorldHack hack = new WorldHack("Arena", Environment.NORMAL, FLOOR);
		World world = hack.inject();
		assertEquals("Arena", world.getName());
		assertSame(world, Bukkit.getServer().getWorlds().get(1));
		assertTrue(MinecraftServer.getServer().worlds.contains(hack));
		// The main world holds dimension 0, so the first free id is 1.
		assertEquals(1, hack.dimension);
		assertEquals("false", hack.getGameRules().get("doMobSpawning"));
		assertEquals("false", hack.getGameRules().get("doDaylightCycle"));
		assertEquals(EnumDifficulty.NORMAL, hack.getDifficulty());
		assertTrue(hack.savingDisabled);
		assertEquals(Arrays.asList(POPULATOR), world.getPopulators());
		// A world made with no arguments gets "GW-" followed by a 36-character UUID-shaped string.
		assertTrue(new WorldHack().inject().getName().matches("GW-[0-9a-f-]{36}"));
	}

	@Test
	public void injectRules() {
		WorldHack hack = new WorldHack(Environment.NETHER, null);
		hack.inject();
		// Injecting the same world a second time throws an Error.
		assertThrows(Error.class, hack::inject);
		// With a null generator, the built-in one follows the environment: Nether, sky lands for
		// the End, and normal otherwise.
		assertEquals(NetherChunkGenerator.class, hack.getChunkProviderServer().chunkGenerator.getClass());
		assertEquals(SkyLandsChunkGenerator.class,
				new WorldHack(Environment.THE_END, null).getChunkProviderServer().chunkGenerator.getClass());
		assertEquals(NormalChunkGenerator.class,
				new WorldHack(Environment.NORMAL, null).getChunkProviderServer().chunkGenerator.getClass());
		// A freed id is taken again; listed out of order (2, 0, 1), ids met again after raising are skipped.
		WorldHack.unload(hack.getWorld());
		// Unloading the Nether world frees id 1, and the next world takes it at construction,
		// before any inject.
		assertEquals(1, new WorldHack(Environment.NORMAL).dimension);
		new WorldHack(Environment.NORMAL).inject();
		new WorldHack(Environment.NORMAL).inject();
		// Moves id 2 to the front, so the list reads 2, 0, 1; with 0, 1 and 2 all taken, 3 must
		// come out whatever the order.
		MinecraftServer.getServer().worlds.add(0, MinecraftServer.getServer().worlds.remove(2));
		assertEquals(3, new WorldHack(Environment.NORMAL).dimension);
	}

	@Test
	public void backedWorldCopiesLoadedChunks() {
		WorldHack base = new WorldHack("Base", Environment.NORMAL, FLOOR);
		base.inject();
		// Set on the base before copying, to check that the copy takes the base's time of day.
		base.setDayTime(6000);
		Chunk baseChunk = base.getChunkProviderServer().getChunkAt(0, 0);
		// These edits come after generation, so matching values in the copy can only come from the
		// base chunk.
		baseChunk.heightMap[17] = 2;
		baseChunk.getBiomeIndex()[17] = 4;

		WorldHack copy = new WorldHack(base.getWorld());
		copy.inject();
		Chunk chunk = copy.getChunkProviderServer().getChunkAt(0, 0);
		// Section 0 reads the floor's id 1, and section 1 stays null because FLOOR fills only the
		// bottom two heights.
		assertEquals(1, chunk.getSections()[0].getType(3, 1, 5));
		assertNull(chunk.getSections()[1]);
		assertEquals(2, chunk.heightMap[17]);
		assertEquals(4, chunk.getBiomeIndex()[17]);
		assertEquals(6000, copy.getDayTime());
		// A write into the copy changes only that block in the copy: the block below still reads
		// 1, and the base chunk keeps 1.
		chunk.getSections()[0].setType(3, 1, 5, 9);
		assertEquals(9, chunk.getSections()[0].getType(3, 1, 5));
		assertEquals(1, chunk.getSections()[0].getType(3, 0, 5));
		assertEquals(1, baseChunk.getSections()[0].getType(3, 1, 5));
	}

	@Test
	public void backedWorldRules() {
		WorldHack base = new WorldHack("Base", Environment.NORMAL, FLOOR);
		// The base is never injected and its chunk 4,4 never loaded, so the copy's chunk there has
		// no sections, and reading it does not load the chunk in the base.
		Chunk chunk = new WorldHack(base).getChunkProviderServer().getChunkAt(4, 4);
		assertNull(chunk.getSections()[0]);
		assertNull(base.getChunkIfLoaded(4, 4));
		RuntimeException e = assertThrows(RuntimeException.class,
				() -> new WorldHack((net.minecraft.server.v1_12_R1.World) null));
		assertEquals("Backing world cannot be null!", e.getMessage());
	}

	@Test
	public void loadsAreas() {
		WorldHack hack = new WorldHack();
		// 16 chunks make a 4 x 4 square, and with -2,1 among them the square spans the origin
		// rather than starting at it.
		WorldHack.loadChunks(hack.inject(), 64);
		ChunkProviderServer provider = hack.getChunkProviderServer();
		assertEquals(16, provider.chunks.size());
		assertNotNull(provider.getChunkIfLoaded(-2, 1));

		WorldHack arena = new WorldHack();
		WorldHack.loadArena(arena.inject(), 100);
		provider = arena.getChunkProviderServer();
		assertEquals(38 * 38, provider.chunks.size());
		assertNotNull(provider.getChunkIfLoaded(24, 24));
	}

	@Test
	public void unloadRemovesWorld() {
		WorldHack hack = new WorldHack("Temp", Environment.NORMAL, null);
		World world = hack.inject();
		EntityHuman player = new EntityHuman(hack, "Steve");
		hack.players.add(player);
		// Taken before unloading, to check that the player lands in the main world.
		World first = Bukkit.getServer().getWorlds().get(0);

		WorldHack.unload(world);
		assertSame(first, player.getBukkitEntity().getWorld());
		assertEquals(Arrays.asList(first), Bukkit.getServer().getWorlds());
		assertFalse(MinecraftServer.getServer().worlds.contains(hack));
		WorldHack.unload(first);
		assertTrue(Bukkit.getServer().getWorlds().isEmpty());
		assertTrue(MinecraftServer.getServer().worlds.isEmpty());
	}

	@Test
	public void voidGenMakesEmptyChunks() {
		assertArrayEquals(new byte[32768], WorldHack.VoidGen.getGenerator().generate(null, new Random(), 0, 0));
		// A world given only an environment still yields chunks, and every one of their sections
		// is null.
		Chunk chunk = new WorldHack(Environment.NORMAL).getChunkProviderServer().getChunkAt(0, 0);
		assertTrue(Arrays.stream(chunk.getSections()).allMatch(section -> section == null));
	}

	@Test
	public void unloadChunksDropsAtMostHundred() {
		WorldHack hack = new WorldHack();
		ChunkProviderServer provider = hack.getChunkProviderServer();
		// Queues 101 chunks, 0 to 100 along x; a single chunk left afterwards shows that one
		// unloadChunks pass drops only 100.
		for (int x = 0; x <= 100; x++) {
			provider.unload(provider.getChunkAt(x, 0));
		}
		Chunk first = provider.getChunkIfLoaded(0, 0);
		provider.unloadChunks();
		assertEquals(1, provider.chunks.size());
		// Chunk 100,0 is the one kept, and its neighbour bits clear as 98 and 99 go; the dropped
		// chunk 0,0 also ends with none.
		assertEquals(0, provider.getChunkIfLoaded(100, 0).neighbors);
		assertEquals(0, first.neighbors);
		assertTrue(provider.saveChunks(true, null));
	}

	@Test
	public void unloadChunksRules() {
		WorldHack hack = new WorldHack();
		ChunkProviderServer provider = hack.getChunkProviderServer();
		provider.unload(provider.getChunkAt(0, 0));
		// A listener that cancels every chunk unload event keeps the queued chunk loaded.
		Consumer<Event> keep = event -> ((ChunkUnloadEvent) event).setCancelled(true);
		hack.getServer().getPluginManager().listeners.add(keep);
		provider.unloadChunks();
		assertNotNull(provider.getChunkIfLoaded(0, 0));

		hack.getServer().getPluginManager().listeners.remove(keep);
		provider.unload(provider.getChunkAt(0, 0));
		// While unloading is switched off the queued chunk stays, and the queue entry survives,
		// since turning unloading back on drops the chunk without queueing it again.
		hack.setUnloadChunks(false);
		provider.unloadChunks();
		assertNotNull(provider.getChunkIfLoaded(0, 0));
		hack.setUnloadChunks(true);
		provider.unloadChunks();
		assertNull(provider.getChunkIfLoaded(0, 0));
	}

	@Test
	public void killBreaksRidingLinks() {
		WorldHack hack = new WorldHack();
		EntityHuman player = new EntityHuman(hack, "Steve");
		hack.players.add(player);
		Entity horse = new Entity(hack);
		Entity parrot = new Entity(hack);
		player.setVehicle(horse);
		parrot.setVehicle(player);

		// The player both rides the horse and carries the parrot, so kill must cut both links and
		// also drop the player from players.
		hack.kill(player);
		assertTrue(player.dead);
		assertNull(player.getVehicle());
		assertTrue(horse.passengers.isEmpty());
		assertNull(parrot.getVehicle());
		assertTrue(player.passengers.isEmpty());
		assertFalse(hack.players.contains(player));
	}

	@Test
	public void fastLoadingFillsOneBiome() {
		WorldHack hack = new WorldHack(Environment.NETHER);
		for (WorldHack world : Arrays.asList(hack, new WorldHack(hack))) {
			// The field is read by name because c, the provider's biome manager, is protected.
			WorldChunkManager biomes = (WorldChunkManager) Reflective.get(world.worldProvider, "c");
			// All 256 entries must be Biomes.f, for the Nether world and for its copy alike.
			for (BiomeBase biome : biomes.a(new BiomeBase[256], 0, 0, 16, 16, false)) {
				assertSame(Biomes.f, biome);
			}
			// A built-in generator asks for its first chunk's biomes with no array.
			assertArrayEquals(biomes.a(new BiomeBase[256], 0, 0, 16, 16, false), biomes.a(null, 0, 0, 16, 16, false));
		}
	}
}
