/*
 * Walks through the world library in order: a fresh server, an injected void world with chunks
 * loaded around it, a copy backed by a generated world, unloading that copy while a player stands
 * in it, and duration formatting.
 */
package tk.welraren.util.world;

import java.util.Random;
import java.util.stream.Collectors;

import net.minecraft.server.v1_12_R1.EntityHuman;
import net.minecraft.server.v1_12_R1.MinecraftServer;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.World.Environment;
import org.bukkit.generator.ChunkGenerator;

/**
 * Starts the stand-in server of stubs/, then calls the library as a plugin would and prints what
 * each step gave.
 */
public class Example {

	public static void main(String[] args) {
		// Must run first, because building any world lists it on the Bukkit server that this call
		// sets.
		MinecraftServer.main(args);

		WorldHack arena = new WorldHack("Arena", Environment.NORMAL, WorldHack.VoidGen.getGenerator());
		WorldHack.loadChunks(arena.inject(), 64);
		System.out.println("Injected Arena in dimension " + arena.dimension + ", chunks loaded: "
				+ arena.getChunkProviderServer().chunks.size());

		// A world whose generator lays block id 7 at y = 0 of every column.
		WorldHack base = new WorldHack("Base", Environment.NORMAL, new ChunkGenerator() {
			@Override
			public byte[] generate(World world, Random random, int x, int z) {
				// 32768 bytes make 256 columns of 128 heights at one byte a block, so stepping by
				// 128 lands on y = 0 of each column.
				byte[] blocks = new byte[32768];
				for (int i = 0; i < blocks.length; i += 128) {
					blocks[i] = 7;
				}
				return blocks;
			}
		});
		base.inject();
		// Loads chunk 0,0 in the base first, because the copy reads only chunks that its base
		// already has loaded.
		base.getChunkProviderServer().getChunkAt(0, 0);
		WorldHack copy = new WorldHack(base.getWorld());
		World copyWorld = copy.inject();
		System.out.println("Copy " + copyWorld.getName() + " reads block id "
				+ copy.getChunkProviderServer().getChunkAt(0, 0).getSections()[0].getType(0, 0, 0) + " at 0,0,0");

		EntityHuman steve = new EntityHuman(copy, "Steve");
		copy.players.add(steve);
		// The player is moved out before the world goes, so the print shows the main world's name.
		WorldHack.unload(copyWorld);
		System.out.println("After unload, Steve is in " + steve.getBukkitEntity().getWorld().getName()
				+ "; worlds: " + Bukkit.getServer().getWorlds().stream().map(World::getName).collect(Collectors.joining(", ")));

		for (long seconds : new long[] { 45, 3725, 694861 }) {
			System.out.println(seconds + " s: " + WorldUtil.format(seconds));
		}
	}
}
