// Stand-in for the game server, which is not served here and is not rebuilt. It loads one plug-in
// by its plugin.yml and lets typed lines stand for players joining and typing commands:
//   join NAME [PERMISSION ...]
//   NAME /COMMAND [ARG ...]
//   console /COMMAND [ARG ...]
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server {
	private final List<ConsolePlayer> players = new ArrayList<>();
	private final Set<String> commands;
	private final JavaPlugin plugin;
	/** The server's own console, which is no player. */
	public final Console console = new Console();

	/** Loads the plug-in whose plugin.yml the loader finds, and becomes Bukkit's server. */
	@SuppressWarnings("unchecked")
	public ConsoleServer(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		commands = ((Map<String, Object>) description.get("commands")).keySet();
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(System.out, true, StandardCharsets.UTF_8));
		URL jar = new File(args[0]).toURI().toURL();
		ConsoleServer server = new ConsoleServer(new URLClassLoader(new URL[] {jar}, ConsoleServer.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			server.type(line);
		}
	}

	/** Takes one line as typed on the console. */
	public void type(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("join")) {
			players.add(new ConsolePlayer(words[1], Set.copyOf(List.of(words).subList(2, words.length))));
			return;
		}
		CommandSender sender = words[0].equals("console") ? console : getPlayer(words[0]);
		String label = words[1].substring(1);
		for (String command : commands) {
			if (command.equalsIgnoreCase(label)) {
				plugin.onCommand(sender, new Command(command), label, Arrays.copyOfRange(words, 2, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command");
	}

	@Override
	public List<ConsolePlayer> getOnlinePlayers() {
		return players;
	}

	@Override
	public ConsolePlayer getPlayer(String name) {
		for (ConsolePlayer player : players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public static class Console implements CommandSender {
		/** What the console was told, in order. */
		public final List<String> messages = new ArrayList<>();

		@Override
		public String getName() {
			return "console";
		}

		@Override
		public void sendMessage(String message) {
			messages.add(message);
			System.out.println("[console] " + message);
		}

		@Override
		public boolean hasPermission(String node) {
			return true;
		}
	}

	public static class ConsolePlayer implements Player {
		private final String name;
		private final Set<String> permissions;
		private final Set<Player> hidden = new HashSet<>();
		/** What this player was told, in order. */
		public final List<String> messages = new ArrayList<>();

		ConsolePlayer(String name, Set<String> permissions) {
			this.name = name;
			this.permissions = permissions;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public void sendMessage(String message) {
			messages.add(message);
			System.out.println("[" + name + "] " + message);
		}

		@Override
		public boolean hasPermission(String node) {
			return permissions.contains(node);
		}

		@Override
		public boolean canSee(Player player) {
			return !hidden.contains(player);
		}

		/** As on the server, a player always sees themselves: hiding one from themselves does nothing. */
		@Override
		public void hidePlayer(Player player) {
			if (player != this && hidden.add(player)) {
				System.out.println(name + " can no longer see " + player.getName());
			}
		}

		@Override
		public void showPlayer(Player player) {
			if (hidden.remove(player)) {
				System.out.println(name + " can see " + player.getName() + " again");
			}
		}
	}
}
