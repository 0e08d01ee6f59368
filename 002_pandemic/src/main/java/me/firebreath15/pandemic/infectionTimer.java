/*
 * Applies each plague's symptoms to its online carriers on a repeating schedule. Every run walks
 * the slot numbers below the shared "next" counter and turns each into a plague name. For every
 * online player with an infected marker under that plague, it adds one potion effect per effect
 * word in the plague's effects string. It then schedules a fresh instance to run again. A player
 * who carries several plagues gets the effects of all of them.
 */
package me.firebreath15.pandemic;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class infectionTimer extends BukkitRunnable {
	
	main plugin;
	infectionTimer(main c) {plugin = c;}
	
	public void run() {
		//loop through all next numbers and plagues
		int next = plugin.getConfig().getInt("next");
		for (int i = 0; i < next; i++) {
			Player[] ops = plugin.getServer().getOnlinePlayers();
			for (int o = 0; o < ops.length; o++) {
				Player p = ops[o];
				String nxt = Integer.toString(i);
				String plague = plugin.getConfig().getString(nxt);
				if (plugin.getConfig().contains("plagues." + plague + ".infected." + p.getName())) {
					//symptoms
					String effects = plugin.getConfig().getString("plagues." + plague + ".effects");
					// A plague created without any supported effect has no effect string
					if (effects == null) {
						continue;
					}
					
					// Effect words are found by substring match on the whole space-separated
					// string, so the order of the words does not matter.
					if (effects.contains("nausea")) {
						// Each effect lasts 400 ticks at amplifier 2, which is level III. A run
						// comes every 100 ticks, so active symptoms are refreshed well before they
						// expire. After a cure they fade within about 20 seconds at the normal 20
						// ticks per second.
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
					if (effects.contains("slowdig")) {
						PotionEffect eft = new PotionEffect(PotionEffectType.SLOW_DIGGING, 400, 2);
						p.addPotionEffect(eft);
					}
					if (effects.contains("invisibility")) {
						PotionEffect eft = new PotionEffect(PotionEffectType.INVISIBILITY, 400, 2);
						p.addPotionEffect(eft);
					}
					if (effects.contains("nightvision")) {
						PotionEffect eft = new PotionEffect(PotionEffectType.NIGHT_VISION, 400, 2);
						p.addPotionEffect(eft);
					}
				
				}
			
				
			}
		}
		// Each run queues its successor 100 ticks ahead, which is what keeps the symptom chain
		// going.
		new infectionTimer(plugin).runTaskLater(plugin, 100L);
	}
	
	
}
