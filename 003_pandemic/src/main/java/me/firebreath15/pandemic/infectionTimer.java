/*
 * Applies each plague's symptoms to infected online players on a repeating schedule. Each run
 * reads the "next" counter and the numeric index keys to find plague names, checks each online
 * player's infected marker, and turns the plague's space-separated effect string into potion
 * effects. It then schedules a fresh copy of itself, so the single start from onEnable keeps the
 * loop going while the plugin runs.
 */
package me.firebreath15.pandemic;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class infectionTimer extends BukkitRunnable {
	
	main plugin;
	infectionTimer(main plugin) {
		this.plugin = plugin;
	}
	

	@Override
	public void run() {
		int next = plugin.getConfig().getInt("next");
		for (int i = 0; i < next; i++) {			
			Player[] ops = plugin.getServer().getOnlinePlayers();
			for (int o = 0; o < ops.length; o++) {
				Player p = ops[o];
				String nxt = Integer.toString(i);
				String plague = plugin.getConfig().getString(nxt);
					if (plugin.getConfig().contains("plagues." + plague + ".infected." + p.getName())) {
						// The string is matched by substring, so a value like "poison wither"
						// triggers both checks, and the order of names does not matter.
						String effects = plugin.getConfig().getString("plagues." + plague + ".effects");
						// A plague created without any supported effect has no effect string
						if (effects == null) {
							continue;
						}
						if (effects.contains("nausea")) {
							// 400 ticks is 20 seconds at the normal 20 ticks per second, and
							// amplifier 2 is level III; since the task runs every 100 ticks, each
							// effect is renewed long before it lapses.
							PotionEffect eft = new PotionEffect(PotionEffectType.CONFUSION, 400, 2);
							p.addPotionEffect(eft);
						}
						if (effects.contains("weakness")) {
							PotionEffect eft = new PotionEffect(PotionEffectType.WEAKNESS, 400, 2);
							p.addPotionEffect(eft);
						}
						if (effects.contains("slowness")) {
							PotionEffect eft = new PotionEffect(PotionEffectType.SLOW, 400, 2);
							p.addPotionEffect(eft);
						}
						if (effects.contains("poison")) {
							PotionEffect eft = new PotionEffect(PotionEffectType.POISON, 400, 2);
							p.addPotionEffect(eft);
						}
						if (effects.contains("speed")) {
							PotionEffect eft = new PotionEffect(PotionEffectType.SPEED, 400, 2);
							p.addPotionEffect(eft);
						}
						if (effects.contains("jump")) {
							PotionEffect eft = new PotionEffect(PotionEffectType.JUMP, 400, 2);
							p.addPotionEffect(eft);
						}
						if (effects.contains("blindness")) {
							PotionEffect eft = new PotionEffect(PotionEffectType.BLINDNESS, 400, 2);
							p.addPotionEffect(eft);
						}
						if (effects.contains("hunger")) {
							PotionEffect eft = new PotionEffect(PotionEffectType.HUNGER, 400, 2);
							p.addPotionEffect(eft);
						}
						if (effects.contains("wither")) {
							PotionEffect eft = new PotionEffect(PotionEffectType.WITHER, 400, 2);
							p.addPotionEffect(eft);
						}
					}	
				}	
		}			
		new infectionTimer(plugin).runTaskLater(plugin, 100);			
	
	}

}
