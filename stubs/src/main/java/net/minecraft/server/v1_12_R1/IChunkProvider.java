package net.minecraft.server.v1_12_R1;

/** Stand-in for the Minecraft server's chunk provider type. */
public interface IChunkProvider {
}
