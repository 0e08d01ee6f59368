/*
 * Drives the plugin: on enable it starts the symptom timer, registers the event listeners and
 * seeds the config. The /pan command creates, lists, destroys, infects with and cures plagues. All
 * state lives in the plugin config, which every class here reads and writes. It holds a "next"
 * counter, numeric keys mapping slot numbers to plague names, and under plagues.<name> a
 * space-separated effects string, the plague's own slot number and one empty section per infected
 * player name. Each change is saved right away.
 */
package me.firebreath15.pandemic;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {

	
	/**
	 * Starts the first timer run 90 ticks after enabling; each run reschedules itself, so only one
	 * timer chain is started here.
	 */
	public void onEnable() {
		//Infection timer
		new infectionTimer(this).runTaskLater(this, 90L);
		
		//register events
		getServer().getPluginManager().registerEvents(new Spread(this), this);
		getServer().getPluginManager().registerEvents(new Cure(this), this);
		getServer().getPluginManager().registerEvents(new Eat(this), this);
		
		//first time use
		if (!getConfig().contains("next")) {
			// Numbering starts at 1, so the first plague created takes slot "1" and the counter
			// becomes 2.
			getConfig().set("next", 1);
			saveConfig();
		}
		
		
	}
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Any /pan call ends in return true, even a usage error, so the server never prints the
		// command's generic usage; other commands fall through to false.
		if (cmd.getName().equalsIgnoreCase("pan")) {
			// Console senders get only a refusal, because every subcommand messages the sender as
			// a Player.
			if (sender instanceof Player) {
				Player p = (Player) sender;
				
				// The blocks below are chosen by argument count alone, and the counts exclude each
				// other, so at most one block runs per command.
				if (args.length == 0) {
					p.sendMessage(ChatColor.DARK_GRAY + "===============" + ChatColor.RED + "[ Pandemic Help ]" + ChatColor.DARK_GRAY + "===============");
					p.sendMessage(ChatColor.RED + "/pan create " + ChatColor.GRAY + "- Create a new virus");
					p.sendMessage(ChatColor.RED + "/pan destroy " + ChatColor.GRAY + "- Wipe out a virus; Never to be seen again");
					p.sendMessage(ChatColor.RED + "/pan infect " + ChatColor.GRAY + "- Infect a victim with a virus you created");
					p.sendMessage(ChatColor.RED + "/pan cure " + ChatColor.GRAY + "- Cure a victim of your plague");
					p.sendMessage(ChatColor.RED + "/pan list " + ChatColor.GRAY + "- See all the plagues at your disposal");
					p.sendMessage(ChatColor.DARK_GRAY + "===============" + ChatColor.RED + "[ Pandemic Help ]" + ChatColor.DARK_GRAY + "===============");
				}
				
				if (args.length == 1) {
					// Lowercased so the subcommand word matches in any case, like the
					// equalsIgnoreCase checks used for longer commands.
					String arg = args[0].toLowerCase();
					
					if (arg.equals("create")) {
						p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "/pan create (plague name) effect1 effect2 ...");
						p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "Supported effects: " + ChatColor.YELLOW + "Nausea, Weakness, Slowness, Poison, Wither, Hunger, Blindness, Jump, Speed, SlowDig, Invisibility, NightVision");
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
							int next = getConfig().getInt("next");
							// Keeps only names whose plague section still exists, so destroyed
							// plagues drop out. With flu in slot 1 and pox in slot 2 the reply
							// reads "Plagues: flu, pox," including the trailing comma.
							for (int i = 0; i < next; i++) {
								String snext = Integer.toString(i);
								String plague = getConfig().getString(snext);
								if (getConfig().contains("plagues." + plague)) s = s + " " + plague + ",";
							}
							p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "Plagues:" + s);
						} else {
							p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "You don't have permission!");
						}
					}
					

					
				}
				//======================================== DESTROY ========================================
				if (args.length == 2) {
					if (args[0].equalsIgnoreCase("destroy")) {
						if (p.hasPermission("pandemic.destroy")) {
							// Plague names are stored lowercase, so the lookup lowercases the
							// argument too.
							if (getConfig().contains("plagues." + args[1].toLowerCase())) {
								//free up "next" number (read it before the plague section is removed)
								int pnext = getConfig().getInt("plagues." + args[1].toLowerCase() + ".next");
								// Setting the path to null deletes the whole subtree, infected
								// players included.
								getConfig().set("plagues." + args[1].toLowerCase(), null);
								
								String spnext = Integer.toString(pnext);
								// Only the slot key is removed; the counter is not lowered, so
								// slot numbers are never reused and scans keep walking over the
								// gap.
								getConfig().set(spnext, null);
								
								saveConfig();
								p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "Plague was wiped from the face of the server.");
							} else {
								p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "A plague by that name does not exist!");
							}
						} else {
							p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "You don't have permission!");
						}
					}
					// Two-argument forms of these subcommands lack a required argument, so they
					// get an error instead of the usage line.
					if (args[0].equalsIgnoreCase("create") || args[0].equalsIgnoreCase("cure") || args[0].equalsIgnoreCase("list") || args[0].equalsIgnoreCase("infect")) {
						p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "Invalid usage!");
					}
				}
				
				if (args.length >= 3) {
					String arg1 = args[0];
					// The plague name is lowercased for every three-argument subcommand, matching
					// how create stores it.
					String pname = args[1].toLowerCase();
					
					if (arg1.equalsIgnoreCase("create")) {
						if (p.hasPermission("pandemic.create")) {
							if (!getConfig().contains("plagues." + pname)) {
								//GET POTION EFFECTS
								getConfig().createSection("plagues." + pname + ".effects");
								saveConfig();
								// Effect words are checked one by one. For example, "/pan create
								// flu nausea bogus poison" reports bogus and still stores nausea
								// and poison, separated by a space.
								for (int i = 2; i < args.length; i++) {
									String effect = args[i].toLowerCase();
									// Accepts only the twelve lowercase effect words that the
									// timer looks for.
									if (!effect.equals("poison") && !effect.equals("slowness") && !effect.equals("nausea") && !effect.equals("speed") && !effect.equals("weakness") && !effect.equals("jump") && !effect.equals("blindness") && !effect.equals("hunger") && !effect.equals("wither") && !effect.equals("slowdig") && !effect.equals("invisibility") && !effect.equals("nightvision")) {
										p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "Effect " + effect + " is not supported!");
									} else {
										if (getConfig().getString("plagues." + pname + ".effects") != null) {
											getConfig().set("plagues." + pname + ".effects", getConfig().getString("plagues." + pname + ".effects") + " " + effect);
											saveConfig();
										} else {
											getConfig().set("plagues." + pname + ".effects", effect);
											saveConfig();
										}
									}
									
								}

								p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "Plague " + pname + " created! Now infect someone with it!");
								
								//infect random player randomly and log
								int next = getConfig().getInt("next");
								String snext = Integer.toString(next);
								getConfig().set("next", next + 1);
								getConfig().set(snext, pname);
								getConfig().set("plagues." + pname + ".next", next);
								saveConfig();
								
								System.out.println("[Pandemic logged new plague to file]");
								
								Player[] ops = getServer().getOnlinePlayers();
								Random r = new Random();
								// Picks one online player uniformly by index, so the creator can
								// be the one infected.
								int rp = r.nextInt(ops.length);
								Player v = ops[rp];
								if (!getConfig().contains("plagues." + pname + ".infected." + v.getName())) {
									getConfig().createSection("plagues." + pname + ".infected." + v.getName());
									saveConfig();
									v.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "You have become infected with " + pname + "!");
									p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "A random player has been infected automatically!");
								}

		
							} else {
								p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "A plague by that name already exists!");
							}
						} else {
							p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "You don't have permission!");
						}
					}
					
					//======================================== INFECT ========================================
					if (arg1.equalsIgnoreCase("infect")) {
						if (p.hasPermission("pandemic.infect")) {
							if (getConfig().contains("plagues." + pname)) {
								// Arguments past the player name are ignored.
								Player pl = getServer().getPlayer(args[2]);
								if (pl == null) {
									p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "That player is not online.");
								} else if (!getConfig().contains("plagues." + pname + ".infected." + pl.getName())) {
									getConfig().createSection("plagues." + pname + ".infected." + pl.getName());
									saveConfig();
									pl.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "You have become infected with " + pname + "!");
									p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "Player infected! They'll notice in a little bit.");
								} else {
									p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "Too late! That player is already infected!");
								}
							} else {
								p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "That plague doesn't exist.");
							}
					
						} else {
							p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "You don't have permission!");
						}
					}
					
					//======================================== CURE ========================================
					if (arg1.equalsIgnoreCase("cure")) {
						if (p.hasPermission("pandemic.cure")) {
							
							if (getConfig().contains("plagues." + pname)) {
								Player pl = getServer().getPlayer(args[2]);
								if (pl == null) {
									p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "That player is not online.");
								} else {
									// Removing the marker works whether or not the player was
									// infected, so the success message is sent either way. The
									// timer stops refreshing their effects, and those already
									// applied run out on their own.
									getConfig().set("plagues." + pname + ".infected." + pl.getName(), null);
									saveConfig();
									p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "The player was cured from " + pname + ". Their symptoms will clear soon.");
								}
							} else {
								p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "A plague by that name does not exist!");
							}
					
						} else {
							p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "You don't have permission!");
						}
					}
					
				}

			} else {
				sender.sendMessage("You have to be a player!");
			}
			
			return true;
		}
		return false;
	}
	
	
}
