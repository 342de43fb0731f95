package org.bukkit.generator;

/** Stand-in for Bukkit's block populator. */
public abstract class BlockPopulator {
}
