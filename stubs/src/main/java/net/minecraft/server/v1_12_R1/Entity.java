package net.minecraft.server.v1_12_R1;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Minecraft server's entity: its world, riding links and death. */
public class Entity {
	public World world;
	public final List<Entity> passengers = new ArrayList<>();
	public boolean dead;
	private Entity vehicle;

	public Entity(World world) {
		this.world = world;
	}

	public Entity getVehicle() {
		return vehicle;
	}

	/** Leaves the current vehicle, if any, and rides the given one, if not null. */
	public void setVehicle(Entity vehicle) {
		if (this.vehicle != null) {
			this.vehicle.passengers.remove(this);
		}
		this.vehicle = vehicle;
		if (vehicle != null) {
			vehicle.passengers.add(this);
		}
	}

	public void ejectPassengers() {
		for (Entity passenger : new ArrayList<>(passengers)) {
			passenger.setVehicle(null);
		}
	}

	public void die() {
		dead = true;
	}
}
