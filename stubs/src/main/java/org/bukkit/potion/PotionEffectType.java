// Stand-in for the Bukkit API (no registry serves it): the effect types the plug-in gives.
package org.bukkit.potion;

public enum PotionEffectType {
	BLINDNESS, CONFUSION, HUNGER, INVISIBILITY, JUMP, NIGHT_VISION, POISON, SLOW, SLOW_DIGGING, SPEED, WEAKNESS, WITHER
}
