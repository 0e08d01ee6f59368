// Stand-in for the Bukkit API (no registry serves it): a plugin.yml command and the plug-in that runs it.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {
	private final String name, usage;
	private final JavaPlugin plugin;

	public Command(String name, String usage, JavaPlugin plugin) {
		this.name = name;
		this.usage = usage;
		this.plugin = plugin;
	}

	public String getName() {
		return name;
	}

	/** Hands the command to the plug-in; when it answers false the sender gets the usage. */
	public void execute(CommandSender sender, String label, String[] args) {
		if (!plugin.onCommand(sender, this, label, args)) {
			sender.sendMessage(usage.replace("<command>", label));
		}
	}
}
