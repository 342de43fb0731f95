package org.bukkit;

import java.util.List;

import org.bukkit.plugin.PluginManager;

/** Stand-in for Bukkit's server. */
public interface Server {
	List<World> getWorlds();

	PluginManager getPluginManager();

	boolean unloadWorld(World world, boolean save);
}
