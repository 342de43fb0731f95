package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.event.Event;

/** Stand-in for Bukkit's plugin manager: every event goes to each listener in the list. */
public class PluginManager {
	public final List<Consumer<Event>> listeners = new ArrayList<>();

	public void callEvent(Event event) {
		for (Consumer<Event> listener : listeners) {
			// Listener exceptions propagate, unlike Bukkit.
			listener.accept(event);
		}
	}
}
