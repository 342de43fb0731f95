package net.minecraft.server.v1_12_R1;

/** Stand-in for the Minecraft server's Nether world provider. */
public class WorldProviderHell extends WorldProvider {
}
