// Stand-in for the Bukkit API (no registry serves it): the stand-in server keeps one World a name.
package org.bukkit;

public class World {
	private final String name;

	World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
