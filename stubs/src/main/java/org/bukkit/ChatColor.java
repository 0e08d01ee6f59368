// Stand-in for the Bukkit API (no registry serves it): only what the plug-in calls.
package org.bukkit;

public enum ChatColor {
	DARK_GRAY('8'), DARK_RED('4'), GRAY('7'), RED('c'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
