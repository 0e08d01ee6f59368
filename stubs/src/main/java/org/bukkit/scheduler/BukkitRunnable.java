// Stand-in for the Bukkit API (no registry serves it): a task that the stand-in server runs when its tick comes.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	public void runTaskLater(Plugin plugin, long delay) {
		plugin.getServer().schedule(this, delay);
	}
}
