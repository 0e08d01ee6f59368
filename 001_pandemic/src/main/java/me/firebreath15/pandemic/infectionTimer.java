/*
 * Repeatedly reapplies each plague's potion effects to every online infected player. For each
 * plague index from 0 to next minus one, it reads the plague name and checks each online player
 * against plagues.<name>.infected. For an infected player it adds one effect per supported keyword
 * in the plague's effects string. Each run then schedules a fresh instance, forming a repeating
 * loop.
 */
package me.firebreath15.pandemic;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class infectionTimer extends BukkitRunnable {
	main plugin;
	infectionTimer(main c){
		this.plugin = c;
	}
	public void run(){
		int next = plugin.getConfig().getInt("next");
		for(int i =0;i < next;i++){
			Player[] ops = plugin.getServer().getOnlinePlayers();
			for(int o =0;o < ops.length;o++){
				Player p = ops[o];
				String nxt = Integer.toString(i);
				String plague = plugin.getConfig().getString(nxt);
				if(plugin.getConfig().contains("plagues."+plague+".infected."+p.getName())){
					String effects = plugin.getConfig().getString("plagues."+plague+".effects");
					// A plague created without any supported effect has no effect string
					if(effects == null){
						continue;
					}
					// Keywords are matched by substring, so one effects string can trigger several
					// effects.
					if(effects.contains("nausea")){
						// Each effect lasts 400 ticks at amplifier 2, which is level III. That is
						// longer than the 100-tick gap between runs, so the effects do not lapse
						// while the player stays infected.
						PotionEffect eft = new PotionEffect(PotionEffectType.CONFUSION,400, 2);
						p.addPotionEffect(eft);
					}
					if(effects.contains("weakness")){
						PotionEffect eft = new PotionEffect(PotionEffectType.WEAKNESS,400, 2);
						p.addPotionEffect(eft);
					}
					if(effects.contains("slowness")){
						PotionEffect eft = new PotionEffect(PotionEffectType.SLOW,400, 2);
						p.addPotionEffect(eft);
					}
					if(effects.contains("poison")){
						PotionEffect eft = new PotionEffect(PotionEffectType.POISON,400, 2);
						p.addPotionEffect(eft);
					}
					if(effects.contains("speed")){
						PotionEffect eft = new PotionEffect(PotionEffectType.SPEED,400, 2);
						p.addPotionEffect(eft);
					}
					if(effects.contains("jump")){
						PotionEffect eft = new PotionEffect(PotionEffectType.JUMP,400, 2);
						p.addPotionEffect(eft);
					}
					if(effects.contains("blindness")){
						PotionEffect eft = new PotionEffect(PotionEffectType.BLINDNESS,400, 2);
						p.addPotionEffect(eft);
					}
					if(effects.contains("hunger")){
						PotionEffect eft = new PotionEffect(PotionEffectType.HUNGER,400, 2);
						p.addPotionEffect(eft);
					}
					if(effects.contains("wither")){
						PotionEffect eft = new PotionEffect(PotionEffectType.WITHER,400, 2);
						p.addPotionEffect(eft);
					}
				}
			}
		}
		// The runnable is one-shot, so this reschedule after 100 ticks keeps the cycle going; an
		// exception earlier in run stops it.
		new infectionTimer(plugin).runTaskLater(plugin, 100L);	
	}
}
