/*
 * Cures a player of all plagues when they finish drinking a milk bucket, deleting their infected
 * marker under each plague listed in the shared plugin config and saving the file each time one is
 * removed.
 */
package me.firebreath15.pandemic;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;

public class Cure implements Listener {
		
	main plugin;
	Cure(main plugin) {
		this.plugin = plugin;		
	}

	@EventHandler
	public void onPlayerDrinkMilk(PlayerItemConsumeEvent e) {
		if (e.getItem().getType() == Material.MILK_BUCKET) {
			
			
			// Plague names sit under numeric keys below the "next" counter, so this scans every
			// index ever handed out.
			int next = plugin.getConfig().getInt("next");
			for (int i = 0; i < next; i++) {
				String snext = Integer.toString(i);
				String plague = plugin.getConfig().getString(snext);
			
				if (plugin.getConfig().contains("plagues." + plague + ".infected." + e.getPlayer().getName())) {
				 plugin.getConfig().set("plagues." + plague + ".infected." + e.getPlayer().getName(), null);
				 plugin.saveConfig();
				 e.getPlayer().sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "You have been cured from your disease.");
				}
			}	
		}
	}
}
