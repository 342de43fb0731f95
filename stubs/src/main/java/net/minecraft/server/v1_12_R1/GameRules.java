package net.minecraft.server.v1_12_R1;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Minecraft server's game rules: rule names and their values. */
public class GameRules {
	/**
	 * Starts empty here; the server's presets every default rule.
	 */
	private final Map<String, String> rules = new HashMap<>();

	public void set(String rule, String value) {
		rules.put(rule, value);
	}

	public String get(String rule) {
		return rules.get(rule);
	}
}
