// Stand-in for the Bukkit API (no registry serves it): the milk the plug-in tests for and a few foods.
package org.bukkit;

public enum Material {
	APPLE, BREAD, COOKED_BEEF, MILK_BUCKET
}
