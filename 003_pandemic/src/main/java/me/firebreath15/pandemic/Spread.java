/*
 * On each player move, the mover is checked against every online player for each plague index in
 * the config. If the mover is infected and the other player is not, is in the same world, is
 * within three blocks and lacks pandemic.exempt, that player gets an infected marker, a config
 * save and a message.
 */
package me.firebreath15.pandemic;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class Spread implements Listener {

	main plugin;
	Spread(main plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e) {
		
				Player[] online = plugin.getServer().getOnlinePlayers();
				for (int i = 0; i < online.length; i++) {
					Player op = online[i];
					// Player op: Online Player
					Player mp = e.getPlayer();
					// Player mp: Moved player
					for (int n = 0; n < plugin.getConfig().getInt("next"); n++) {
						String snext = Integer.toString(n);
						// Cycle to grab the plague names and then use those names for the config
						if (plugin.getConfig().contains(snext)) {
							String plague = plugin.getConfig().getString(snext);	
							// Location.distance throws for locations in different worlds, so the
							// world check must come first; the infected/uninfected pair also keeps
							// the mover from matching itself.
							if (plugin.getConfig().contains("plagues." + plague + ".infected." + mp.getName())
							&& !plugin.getConfig().contains("plagues." + plague + ".infected." + op.getName())
							&& mp.getWorld().equals(op.getWorld())
							&& mp.getLocation().distance(op.getLocation()) <= 3
							&& mp.getLocation().distance(op.getLocation()) >= 0
							&& op.hasPermission("pandemic.exempt") == false) {

								plugin.getConfig().createSection("plagues." + plague + ".infected." + op.getName());
								plugin.saveConfig();
								op.sendMessage(ChatColor.DARK_RED + "[Pandemic] "  + ChatColor.RED + "You have become infected with " + plague + "!");
							}
						}
					}
					
				}
		
	}
}
