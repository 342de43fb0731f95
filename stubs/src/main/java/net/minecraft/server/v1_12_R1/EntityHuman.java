package net.minecraft.server.v1_12_R1;

import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;

/** Stand-in for the Minecraft server's player entity. */
public class EntityHuman extends Entity {
	private final CraftPlayer bukkitEntity;

	/**
	 * Takes a plain name, where the server's player entity takes a game profile.
	 */
	public EntityHuman(World world, String name) {
		super(world);
		this.bukkitEntity = new CraftPlayer(this, name);
	}

	public CraftPlayer getBukkitEntity() {
		return bukkitEntity;
	}
}
