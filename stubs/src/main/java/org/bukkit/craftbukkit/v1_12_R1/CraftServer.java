package org.bukkit.craftbukkit.v1_12_R1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_12_R1.MinecraftServer;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_12_R1.scoreboard.CraftScoreboardManager;
import org.bukkit.plugin.PluginManager;

/** Stand-in for CraftBukkit's server. Its worlds are kept by lower-cased name, in the order they were added. */
public class CraftServer implements Server {
	private final MinecraftServer console;
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final CraftScoreboardManager scoreboardManager = new CraftScoreboardManager();

	public CraftServer(MinecraftServer console) {
		this.console = console;
	}

	public MinecraftServer getServer() {
		return console;
	}

	public CraftScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	public void addWorld(World world) {
		worlds.put(world.getName().toLowerCase(), world);
	}

	@Override
	public List<World> getWorlds() {
		return new ArrayList<>(worlds.values());
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Takes the world out of the Bukkit and the server lists; the stand-in saves nothing. */
	@Override
	public boolean unloadWorld(World world, boolean save) {
		// Unlike CraftBukkit, this never refuses a world that still has players.
		worlds.remove(world.getName().toLowerCase());
		return console.worlds.remove(((CraftWorld) world).getHandle());
	}
}
