package net.minecraft.server.v1_12_R1;

/** Stand-in for the Minecraft server's error when two processes use one world. */
public class ExceptionWorldConflict extends Exception {
}
