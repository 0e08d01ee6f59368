/*
 * Cures a player of every plague they carry when they drink a plain water potion. Plague names are
 * read from config keys "0" up to "next" minus one. For each plague, any entry under
 * plagues.<name>.infected.<player> is cleared, the config is saved and the player is told.
 */
package me.firebreath15.pandemic;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionType;

public class Cure implements Listener{
	main plugin;
	Cure(main c){
		this.plugin = c;
	}
	
	@EventHandler
	public void onPlayerDrinkWater(PlayerItemConsumeEvent e){
		Potion potion = new Potion(PotionType.WATER);

		ItemStack ptn = potion.toItemStack(1);
		// isSimilar compares item type and metadata but ignores stack size, so any water bottle
		// matches.
		if(ptn.isSimilar(e.getItem())){
			int next = plugin.getConfig().getInt("next");
			for(int i =0;i < next;i++){
				String snext = Integer.toString(i);
				String plague = plugin.getConfig().getString(snext);
	
				if(plugin.getConfig().contains("plagues."+plague+".infected."+e.getPlayer().getName())){
					plugin.getConfig().set("plagues."+plague+".infected."+e.getPlayer().getName(), null);
					plugin.saveConfig();
					e.getPlayer().sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "You have been cured from your disease.");
				}
			}
		}
	}
}
