package net.minecraft.server.v1_12_R1;

/** Stand-in for the Minecraft server's profiler. */
public class MethodProfiler {
}
