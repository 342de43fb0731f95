package net.minecraft.server.v1_12_R1;

/** Stand-in for the Minecraft server's End world provider. */
public class WorldProviderTheEnd extends WorldProvider {
}
