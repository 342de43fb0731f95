package org.bukkit.craftbukkit.v1_12_R1.entity;

import net.minecraft.server.v1_12_R1.EntityHuman;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.entity.Player;

/** Stand-in for CraftBukkit's player, the Bukkit face of a player entity. */
public class CraftPlayer implements Player {
	private final EntityHuman entity;
	private final String name;

	public CraftPlayer(EntityHuman entity, String name) {
		this.entity = entity;
		this.name = name;
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	@Override
	public World getWorld() {
		return entity.world.getWorld();
	}

	/** Moves the player into the location's world. */
	@Override
	public boolean teleport(Location location) {
		entity.world.players.remove(entity);
		entity.world = ((CraftWorld) location.getWorld()).getHandle();
		entity.world.players.add(entity);
		// Always true; CraftBukkit fires a teleport event and can refuse.
		return true;
	}
}
