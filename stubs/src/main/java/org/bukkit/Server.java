/*
 * Stand-in for a Minecraft server and Bukkit's Server (neither is served by any registry): a plain
 * console host, not a rebuild of the game. It loads plug-in jars by their plugin.yml, lets players
 * join, type commands, move and consume items, and lets time pass in ticks. Console lines:
 *   join NAME [WORLD X Y Z] | op NAME | NAME /CMD ARGS... | /CMD ARGS... | move NAME X Y Z [WORLD]
 *   consume NAME MATERIAL | wait TICKS | stop
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File root;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private final CommandSender console = this::print;
	private long tick;

	/** A server whose plug-ins keep their data under root/plugins, printing to out. */
	public Server(File root, PrintStream out) {
		this.root = root;
		this.out = out;
	}

	public static void main(String[] args) throws IOException, ReflectiveOperationException {
		Server server = new Server(new File("."), System.out);
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(jar);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			server.handle(line);
		}
		server.print("Server stopped.");
	}

	/** Loads a plug-in jar (or classes folder) by its plugin.yml, registers its commands and enables it. */
	@SuppressWarnings("unchecked")
	public void load(File jar) throws IOException, ReflectiveOperationException {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(root, "plugins/" + name));
		Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
		for (String command : declared.keySet()) {
			commands.put(command.toLowerCase(), new Command(command, declared.get(command).get("usage"), plugin));
		}
		plugin.onEnable();
		print("Enabled " + name + " " + description.get("version"));
	}

	/** Runs one console line. */
	public void handle(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words[0].startsWith("/")) {
				dispatch(console, words);
			} else if (words.length > 1 && words[1].startsWith("/")) {
				dispatch(player(words[0]), Arrays.copyOfRange(words, 1, words.length));
			} else if (words[0].equals("join")) {
				Location spawn = words.length > 5 ? location(world(words[2]), words, 3) : new Location(world("world"), 0, 64, 0);
				players.putIfAbsent(words[1], new Player(this, words[1], spawn));
				print(words[1] + " joined the game.");
			} else if (words[0].equals("op")) {
				player(words[1]).setOp(true);
			} else if (words[0].equals("move")) {
				Player player = player(words[1]);
				player.teleport(location(words.length > 5 ? world(words[5]) : player.getWorld(), words, 2));
				pluginManager.callEvent(new PlayerMoveEvent(player));
			} else if (words[0].equals("consume")) {
				pluginManager.callEvent(new PlayerItemConsumeEvent(player(words[1]), new ItemStack(Material.valueOf(words[2].toUpperCase()))));
			} else if (words[0].equals("wait")) {
				for (long end = tick + Long.parseLong(words[1]); tick < end;) {
					tick++;
					List<Runnable> due = new ArrayList<>();
					tasks.forEach((task, when) -> {
						if (when <= tick) {
							due.add(task);
						}
					});
					for (Runnable task : due) {
						tasks.remove(task);
						task.run();
					}
				}
			} else if (!words[0].isEmpty()) {
				print("Unknown line: " + line);
			}
		} catch (RuntimeException e) {
			print("Error: " + e);
		}
	}

	private void dispatch(CommandSender sender, String[] words) {
		String label = words[0].substring(1);
		Command command = commands.get(label.toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else {
			command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private Player player(String name) {
		Player player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException("No player " + name + " online");
		}
		return player;
	}

	private World world(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}

	private static Location location(World world, String[] words, int at) {
		return new Location(world, Double.parseDouble(words[at]), Double.parseDouble(words[at + 1]), Double.parseDouble(words[at + 2]));
	}

	/** Prints a line to the console, without colour codes. */
	public void print(String line) {
		out.println(line.replaceAll("\u00A7.", ""));
	}

	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	/** The online player of that name, or null. */
	public Player getPlayer(String name) {
		return players.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Runs the task once, delay ticks from now. */
	public void schedule(Runnable task, long delay) {
		tasks.put(task, tick + delay);
	}
}
