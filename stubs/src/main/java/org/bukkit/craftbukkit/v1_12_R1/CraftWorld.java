package org.bukkit.craftbukkit.v1_12_R1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_12_R1.EntityHuman;
import net.minecraft.server.v1_12_R1.WorldServer;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.generator.BlockPopulator;

/** Stand-in for CraftBukkit's world, the Bukkit face of a server world. Its spawn is at 0,64,0. */
public class CraftWorld implements World {
	private final WorldServer world;
	private final Environment environment;
	private final List<BlockPopulator> populators = new ArrayList<>();

	public CraftWorld(WorldServer world, Environment environment) {
		this.world = world;
		this.environment = environment;
	}

	public WorldServer getHandle() {
		return world;
	}

	public Environment getEnvironment() {
		return environment;
	}

	@Override
	public String getName() {
		return world.getWorldData().getName();
	}

	@Override
	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<>();
		// This stub adds every entry unchecked, unlike CraftBukkit, which keeps only humans whose
		// Bukkit entity is a non-null Player.
		for (EntityHuman human : world.players) {
			players.add(human.getBukkitEntity());
		}
		return players;
	}

	@Override
	public Location getSpawnLocation() {
		return new Location(this, 0, 64, 0);
	}

	@Override
	public Chunk getChunkAt(Location location) {
		return world.getChunkProviderServer().getChunkAt(location.getBlockX() >> 4, location.getBlockZ() >> 4).bukkitChunk;
	}

	@Override
	public List<BlockPopulator> getPopulators() {
		return populators;
	}
}
