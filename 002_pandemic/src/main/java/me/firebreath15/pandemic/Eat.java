/*
 * Gives each item a player consumes a chance to infect them with every registered plague they
 * don't already carry. It walks slot numbers below the shared "next" counter, turns each into a
 * plague name, and on a hit records the player under that plague's infected section and saves.
 */
package me.firebreath15.pandemic;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;

public class Eat implements Listener {

	main plugin;
	
	Eat(main c) {plugin = c;}
	
	@EventHandler
	private void onPlayerEat(PlayerItemConsumeEvent e) {
		int next = plugin.getConfig().getInt("next");
		for (int i = 0; i < next; i++) {
			
			String nxt = Integer.toString(i);
			String plague = plugin.getConfig().getString(nxt);
			if (plugin.getConfig().contains("plagues." + plague)) {
				if (!plugin.getConfig().contains("plagues." + plague + ".infected." + e.getPlayer().getName())) {
					Random r = new Random();
					// Five of the hundred values 0–99 infect, so each plague rolls its own 5%
					// chance per item eaten.
					int rp = r.nextInt(100);
					
					//infect them if they are unlucky...
					if (rp == 10 || rp == 20 || rp == 30 || rp == 40 || rp == 50) {
						plugin.getConfig().createSection("plagues." + plague + ".infected." + e.getPlayer().getName());
						plugin.saveConfig();
						e.getPlayer().sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "You have become infected with " + plague + "!");
					}
					
				}
			}
		}
		
	}
	
	
	
}
