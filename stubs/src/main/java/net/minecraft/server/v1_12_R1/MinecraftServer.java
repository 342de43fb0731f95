package net.minecraft.server.v1_12_R1;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World.Environment;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;

/** Stand-in for the Minecraft server itself: its loaded worlds and its Bukkit server. */
public class MinecraftServer {
	private static MinecraftServer server;
	public final List<WorldServer> worlds = new ArrayList<>();
	public final MethodProfiler methodProfiler = new MethodProfiler();

	/** Starts a new server, with a first world named "world", in place of any earlier one. */
	public static void main(String[] args) {
		server = new MinecraftServer();
		Bukkit.setServer(new CraftServer(server));
		server.worlds.add(new WorldServer(server, new WorldNBTStorage(null, "world", false, null, false),
				new WorldData("world"), 0, server.methodProfiler, Environment.NORMAL, null));
	}

	public static MinecraftServer getServer() {
		return server;
	}
}
