/*
 * Plugin entry point that wires up the pandemic features and handles the /pan command. All state
 * lives in the plugin config: a "next" counter, numeric keys mapping indexes to plague names, and
 * per-plague sections holding an effects string, the plague's own index and an infected subsection
 * with one empty entry per player. The listeners and the timer read this same layout, so create,
 * destroy, infect and cure must keep it consistent, and each change is saved right away.
 */
package me.firebreath15.pandemic;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {

	public void onEnable() {
		// The symptom timer is started once here and reschedules itself; the listeners react to
		// movement for spreading and to milk for curing.
		new infectionTimer(this).runTaskLater(this, 90);
		getServer().getPluginManager().registerEvents(new Spread(this), this);
		getServer().getPluginManager().registerEvents(new Cure(this), this);
		// Counting starts at 1, so the first plague created gets index 1 and the key "0" is never
		// written by this code.
		if (!this.getConfig().contains("next")) {
			this.getConfig().set("next", 1);
			this.saveConfig();
		}
				
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("pan")) {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				// Subcommands are chosen by argument count first: none prints help, one prints a
				// syntax hint or the list, two handles destroy, and three or more handle create,
				// infect and cure.
				if (args.length == 0) {
					p.sendMessage(ChatColor.DARK_GRAY + "===============" + ChatColor.RED + "[ Pandemic Help ]"
					+ ChatColor.DARK_GRAY + "===============");
					p.sendMessage(ChatColor.RED + "/pan create " + ChatColor.GRAY + "- Create a new virus");
					p.sendMessage(ChatColor.RED + "/pan destroy " + ChatColor.GRAY + "- Wipe out a virus; Never to be seen again");
					p.sendMessage(ChatColor.RED + "/pan infect " + ChatColor.GRAY + "- Infect a victim with a virus you created");
					p.sendMessage(ChatColor.RED + "/pan cure " + ChatColor.GRAY + "- Cure a victim of your plague");
					p.sendMessage(ChatColor.RED + "/pan list " + ChatColor.GRAY + "- See all the plagues at your disposal");
					p.sendMessage(ChatColor.DARK_GRAY + "===============" + ChatColor.RED + "[ Pandemic Help ]"
					+ ChatColor.DARK_GRAY + "===============");
				}
				if (args.length == 1) {
					String arg = args[0].toLowerCase();
					if (arg.equals("create") ) {
						p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "/pan create (plague name) effect1 effect2 ...");
						p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "Supported effects: " + ChatColor.YELLOW + "Nausea, Weakness, Slowness, Poison, Wither, Hunger, Blindness, Jump, Speed");
					}
					if (arg.equals("destroy")) {
						p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "/pan destroy (plague name)");
					}
				    if (arg.equals("infect")) {
				    	p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "/pan infect (plague name) (victim player)");
				    }
				    if (arg.equals("cure")) {
				    	p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "/pan cure (plague name) (player)");
				    }
				    if (arg.equals("list")) {
				    	if (p.hasPermission("pandemic.list")) {
				    		String s = "";
				    		// Walks every index below the counter and lists only names that still
				    		// have a plague section, producing text like " flu, pox," with a
				    		// trailing comma.
				    		int next = this.getConfig().getInt("next");
				    		for (int i = 0; i < next; i++) {
								String snext = Integer.toString(i);
								String plague = this.getConfig().getString(snext);
								if (this.getConfig().contains("plagues." + plague)) {
						    	s = s + " " + plague + ",";
								}
				    		}
						    p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "Plagues:" + s);
				    	}
				    	else p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "You don't have permission!");	
				    }
				}
				if (args.length == 2) {
					if (args[0].equalsIgnoreCase("destroy")) {
						if (p.hasPermission("pandemic.destroy")) {
							// Plague names are lowercased before use as config keys in every
							// command, so names are case-insensitive.
							if (this.getConfig().contains("plagues." + args[1].toLowerCase())) {
								// Read the index before the plague section is removed
								int pnext = this.getConfig().getInt("plagues." + args[1].toLowerCase() + ".next");
								this.getConfig().set("plagues." + args[1].toLowerCase(), null);
								String spnext = Integer.toString(pnext);
								// Clearing the numeric key hides the plague from every index scan;
								// the counter is not lowered, so the freed index stays an empty
								// gap.
								this.getConfig().set(spnext, null);
								this.saveConfig();
								p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "Plague was wiped from the face of the server.");								
							}
							else p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "A plague by that name does not exist!");		
						}
						else p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "You don't have permission!");
					}
					// These subcommands need more arguments, so a two-argument form only gets a
					// usage error.
					if (args[0].equalsIgnoreCase("create") || args[0].equalsIgnoreCase("cure") || args[0].equalsIgnoreCase("list") || args[0].equalsIgnoreCase("infect")) {
						p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "Invalid usage!");
					}
				}
				if (args.length >= 3) {
					String arg1 = args[0];
					String pname = args[1].toLowerCase();					
					if (arg1.equalsIgnoreCase("create")) {
						if (p.hasPermission("pandemic.create")) {
							if (!this.getConfig().contains("plagues." + pname)) {	
								// Creating the effects section first makes the plague exist in the
								// config even if no listed effect is supported.
								this.getConfig().createSection("plagues." + pname + ".effects");
								this.saveConfig();											
								// Arguments from the third onward are effect names; supported ones
								// build a space-separated string such as "poison wither", and
								// unsupported ones are reported and skipped.
								for (int i = 2; i < args.length; i++) {
									String effect = args[i].toLowerCase();
									if (effect.equals("poison") || effect.equals("slowness") || effect.equals("nausea") || effect.equals("speed") || effect.equals("weakness") || effect.equals("jump") || effect.equals("blindness") || effect.equals("hunger") || effect.equals("wither")) {
										if (this.getConfig().getString("plagues." + pname + ".effects") != null) {
											this.getConfig().set("plagues." + pname + ".effects", this.getConfig().getString("plagues." + pname + ".effects") + " " + effect);
											this.saveConfig();
										}
										else {
											this.getConfig().set("plagues." + pname + ".effects", effect);
											this.saveConfig();
										}
									}
									else p.sendMessage(ChatColor.DARK_RED + "[Pandemic] "  + ChatColor.RED + "Effect " + effect + " is not supported!");
								}
								p.sendMessage(ChatColor.DARK_RED + "[Pandemic] "  + ChatColor.RED + "Plague " + pname + " created! Now infect someone with it!");
								// Registers the name under the current counter value and bumps it:
								// with next at 3, "flu" is stored as key "3", plagues.flu.next
								// becomes 3 and next becomes 4. Destroy later reads that stored
								// index to clear the key.
								int next = this.getConfig().getInt("next");
								String snext = Integer.toString(next);
								this.getConfig().set("next", next + 1);
								this.getConfig().set(snext, pname);
								this.getConfig().set("plagues." + pname + ".next", next);
								this.saveConfig();
								System.out.println("[Pandemic logged new plague to file]");								
								// Start infecting random person
								Player[] ops = this.getServer().getOnlinePlayers();
								Random r = new Random();
								// The sender is an online player, so the online array has at least
								// one entry and nextInt never gets zero; the sender can be the one
								// picked.
								int rp = r.nextInt(ops.length);
								Player v = ops[rp];								
								// Player v: Victim
								if (!this.getConfig().contains("plagues." + pname + ".infected." + v.getName()) ) {
									this.getConfig().createSection("plagues." + pname + ".infected." + v.getName());
									this.saveConfig();
									v.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "You have become infected with " + pname + "!");										
									p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "A random player has been infected automatically!");
								}
							}
							else p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "A plague by that name already exists!");
						}
						else p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "You don't have permission!");
						
					}
					if (arg1.equalsIgnoreCase("infect")) {
						if (p.hasPermission("pandemic.infect")) {
							if (this.getConfig().contains("plagues." + pname)) {
								// getPlayer returns null when no online player matches the given
								// name.
								Player pl = getServer().getPlayer(args[2]);
								if (pl == null) {
									p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "That player is not online.");
								}
								else if (!this.getConfig().contains("plagues." + pname + ".infected." + pl.getName())) {
									this.getConfig().createSection("plagues." + pname + ".infected." + pl.getName());
									this.saveConfig();
									pl.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "You have become infected with " + pname + "!");
									p.sendMessage(ChatColor.DARK_RED + "[Pandemic] "  + ChatColor.RED + "Player infected! They'll notice in a little bit.");
								}
								else p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "Too late! That player is already infected!");		
							}
							else p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "That plague doesn't exist.");								
						}
						else p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "You don't have permission!");
					}
					if (arg1.equalsIgnoreCase("cure")) {
						if (p.hasPermission("pandemic.cure")) {
							if (this.getConfig().contains("plagues." + pname)) {
								Player pl = getServer().getPlayer(args[2]);
								if (pl == null) {
									p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "That player is not online.");
								}
								else {
									// Setting the path to null removes the marker; this runs
									// whether or not the player was infected, and effects the
									// timer already applied simply run out.
									this.getConfig().set("plagues." + pname + ".infected." + pl.getName(), null);
									this.saveConfig();
									p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "The player was cured from " + pname + ". Their symptoms will clear soon.");
								}
							}
							else p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "A plague by that name does not exist!");						
						}
						else p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "You don't have permission!");
					}
				}					
			} else sender.sendMessage("You have to be a player!");	
		// Returning true for every /pan call stops Bukkit from printing the command's usage text,
		// even for unknown subcommands.
		return true;	
	}
	else return false;
	}
}
