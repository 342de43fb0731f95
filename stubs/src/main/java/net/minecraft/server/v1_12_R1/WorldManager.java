package net.minecraft.server.v1_12_R1;

/** Stand-in for the Minecraft server's world listener: it sends nothing. */
public class WorldManager {
	public WorldManager(MinecraftServer server, WorldServer world) {
	}
}
