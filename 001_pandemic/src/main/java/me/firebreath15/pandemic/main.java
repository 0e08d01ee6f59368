/*
 * Starts the plugin and serves the /pan command, which creates, lists, infects, cures and destroys
 * plagues kept in the plugin config. The config holds a counter under "next" and numeric keys that
 * map each index to a plague name. Each plague also has an "effects" string, its own "next" index
 * and an "infected" section with one empty child per player name. Spread finds plagues by scanning
 * the numeric keys below "next", so create and destroy must keep those keys in step with the
 * plagues section.
 */
package me.firebreath15.pandemic;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {
	
	
	@Override
	public void onEnable() {
		infectionTimer infTimer = new infectionTimer(this);
		// The delay is in server ticks, so the timer first runs 90 ticks after enable.
		infTimer.runTaskLater(this, 90);
		
		getServer().getPluginManager().registerEvents(new Spread(this), this);
		getServer().getPluginManager().registerEvents(new Cure(this), this);
		// On a fresh config numbering starts at 1, so create never writes key "0".
		if (!getConfig().contains("next")) {
			getConfig().set("next", 1);
			saveConfig();
		}
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Other commands return false, but every /pan path returns true, so the server never adds
		// its own usage text.
		if(!cmd.getName().equalsIgnoreCase("pan")){
			return false;
		} else {
			if (sender instanceof Player) {
				Player p = (Player) sender;
				//Help
				if (args.length == 0) {
					p.sendMessage(ChatColor.DARK_GRAY + "===============" + ChatColor.RED + "[ Pandemic Help ]" + ChatColor.DARK_GRAY + "===============");
					p.sendMessage(ChatColor.RED + "/pan create " + ChatColor.GRAY + "- Create a new virus");
					p.sendMessage(ChatColor.RED + "/pan destroy " + ChatColor.GRAY + "- Wipe out a virus; Never to be seen again");
					p.sendMessage(ChatColor.RED + "/pan infect " + ChatColor.GRAY + "- Infect a victim with a virus you created");
					p.sendMessage(ChatColor.RED + "/pan cure " + ChatColor.GRAY + "- Cure a victim of your plague");
					p.sendMessage(ChatColor.RED + "/pan list " + ChatColor.GRAY + "- See all the plagues at your disposal");
					p.sendMessage(ChatColor.DARK_GRAY + "===============" + ChatColor.RED + "[ Pandemic Help ]" + ChatColor.DARK_GRAY + "===============");
				}
				//Verbs
				if (args.length == 1) {
					String arg = args[0].toLowerCase();
					if (arg.equals("create")) {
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
							int next = getConfig().getInt("next");
							// Destroyed plagues lose their numeric key, and the plagues-section
							// check keeps them out. Example: create flu (1) and cold (2), destroy
							// flu, and next is 3, so this prints "Plagues: cold," with a trailing
							// comma.
							for (int i = 0; i < next; i++) {
								String snext = Integer.toString(i);
								String plague = getConfig().getString(snext);
								if (getConfig().contains("plagues." + plague)) {
									s = s + " " + plague + ",";
								}
							}
							p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "Plagues:" + s);
						} else {
							p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "You don't have permission!");
						}
					}
				}
				// Destroy is the only verb complete with two arguments; the others need a player
				// or effects.
				if (args.length == 2) {
					if (args[0].equalsIgnoreCase("destroy")) {
						if (p.hasPermission("pandemic.destroy")) {
							if (getConfig().contains("plagues." + args[1].toLowerCase())) {
								// Read the plague's index before its section is removed
								int pnext = getConfig().getInt("plagues." + args[1].toLowerCase() + ".next");
								getConfig().set("plagues." + args[1].toLowerCase(), null);
								String spnext = Integer.toString(pnext);
								// "next" is not lowered, so indexes are never reused and later
								// creates keep counting up.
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
					if (args[0].equalsIgnoreCase("create") || args[0].equalsIgnoreCase("cure") || args[0].equalsIgnoreCase("list") || args[0].equalsIgnoreCase("infect")) {
						p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "Invalid usage!");
					}
				}
				if (args.length >= 3) {	
					String arg1 = args[0];
					// Plague names are lowercased wherever they are stored or looked up, so they
					// ignore case; the player name in args[2] does not.
					String pname = args[1].toLowerCase();
					if (arg1.equalsIgnoreCase("create")) {
						if (p.hasPermission("pandemic.create")) {
							if (!getConfig().contains("plagues." + pname)) {
								// The effects section marks the plague as existing even when every
								// listed effect is rejected, and such a plague still gets an index
								// below.
								getConfig().createSection("plagues." + pname + ".effects");
								saveConfig();
								for (int i = 2; i < args.length; i++) {
									String effect = args[i].toLowerCase();
									if (effect.equals("poison") || effect.equals("slowness") || effect.equals("nausea") || effect.equals("speed") || effect.equals("weakness") || effect.equals("jump") || effect.equals("blindness") || effect.equals("hunger") || effect.equals("wither")) {
										// While the path holds a section, getString gives null, so
										// the first valid effect replaces it and later ones are
										// appended after a space. Example: /pan create flu nausea
										// foo poison stores "nausea poison" and reports foo as
										// unsupported.
										if (getConfig().getString("plagues." + pname + ".effects") != null) {
											getConfig().set("plagues." + pname + ".effects", getConfig().getString("plagues." + pname + ".effects") + " " + effect);
											saveConfig();
										} else {
											getConfig().set("plagues." + pname + ".effects", effect);
											saveConfig();
										}
									} else {
										p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "Effect " + effect + " is not supported!");
									}
								}
								p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "Plague " + pname + " created! Now infect someone with it!");
								// The current counter becomes this plague's index, stored in both
								// directions. Example: with next 1, key "1" becomes "flu",
								// plagues.flu.next becomes 1 and next becomes 2.
								int next = getConfig().getInt("next");
								String snext = Integer.toString(next);
								getConfig().set("next", next + 1);
								getConfig().set(snext, pname);
								getConfig().set("plagues." + pname + ".next", next);
								saveConfig();
								System.out.println("[Pandemic logged new plague to file]");
							} else {
								p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "A plague by that name already exists!");
							}
						} else {
							p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "You don't have permission!");
						}
					}
					if (arg1.equalsIgnoreCase("infect")) {
						if (p.hasPermission("pandemic.infect")) {
							if (getConfig().contains("plagues." + pname)) {
								// Only online players can be targeted; getPlayer returns null
								// otherwise.
								Player pl = getServer().getPlayer(args[2]);
								if (pl == null) {
									p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "That player is not online.");
								} else if (!getConfig().contains("plagues." + pname + ".infected." + pl.getName())) {
									// An empty section named after the player is the infection
									// marker, the same one Spread checks and copies.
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
					if (arg1.equalsIgnoreCase("cure")) {
						if (p.hasPermission("pandemic.cure")) {
							if (getConfig().contains("plagues." + pname)) {
								Player pl = getServer().getPlayer(args[2]);
								if (pl == null) {
									p.sendMessage(ChatColor.DARK_RED + "[Pandemic] " + ChatColor.RED + "That player is not online.");
								} else {
									// Nulling the entry removes the marker; curing someone who was
									// not infected still reports success.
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
				return true;
			}
			return true;
		}
	}
}
