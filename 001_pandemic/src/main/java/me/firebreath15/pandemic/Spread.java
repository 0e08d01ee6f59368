/*
 * On every player move, for each plague index from 0 up to the config's "next" counter that is
 * still registered, checks whether the mover carries that plague. If so, it infects every online
 * player in the same world within 3 blocks who lacks it, then saves the config and messages them.
 */
package me.firebreath15.pandemic;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class Spread implements Listener {
	
	main plugin;
	Spread(main c) {
		plugin = c;
	}
	
	//Time to infect
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e) {
		Player[] online = plugin.getServer().getOnlinePlayers();
		for (int i = 0; i < online.length; i++) {
			Player op = online[i]; //Online Player index
			Player mp = e.getPlayer();
			for (int n = 0; n < plugin.getConfig().getInt("next"); n++) {
				String snext = Integer.toString(n);
				if (plugin.getConfig().contains(snext)) {
					String plague = plugin.getConfig().getString(snext);
					// The mover is also in the online list, but the not-infected check below
					// always skips them.
					if (plugin.getConfig().contains("plagues." + plague + ".infected." + mp.getName())) {
						if (!plugin.getConfig().contains("plagues." + plague + ".infected." + op.getName()) && mp.getWorld().equals(op.getWorld())) {
							if (mp.getLocation().distance(op.getLocation()) <= 3 && mp.getLocation().distance(op.getLocation()) >= 0) {
								plugin.getConfig().createSection("plagues." + plague + ".infected." + op.getName());
								plugin.saveConfig();
								op.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "You have become infected with " + plague + "!");
							}
						}
					}
				}
			}
		}
	}
}
