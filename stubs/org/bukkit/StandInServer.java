// Stand-in for the game server: loads the plug-in from plugin.yml and runs one world, the console and one player.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, BukkitScheduler {
	final Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
	final Map<?, ?> commands = (Map<?, ?>) description.get("commands");
	final List<long[]> timings = new ArrayList<long[]>();
	final List<Runnable> tasks = new ArrayList<Runnable>();
	final Overworld world = new Overworld();
	final Player player;
	public final CommandSender console = new Console();
	public JavaPlugin plugin;
	long ticks;

	/** Typed lines from standard input: "/day" is the player's, "day" the console's. */
	public static void main(String[] permissions) throws Exception {
		StandInServer server = new StandInServer(permissions);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			server.dispatch(line.trim());
			for (int i = 0; i < 20; i++) {
				server.tick();
			}
			System.out.println(server.state());
		}
	}

	public StandInServer(String... permissions) {
		Bukkit.server = this;
		player = new OnlinePlayer(List.of(permissions));
		enable();
	}

	void enable() {
		try {
			plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		plugin.onEnable();
	}

	public void dispatch(String line) {
		if (line.isEmpty()) {
			return;
		}
		CommandSender sender = line.startsWith("/") ? player : console;
		String[] words = line.replaceFirst("^/", "").split(" +");
		String name = words[0].toLowerCase();
		if (!commands.containsKey(name)) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else if (!plugin.onCommand(sender, new Command(name), name, Arrays.copyOfRange(words, 1, words.length))) {
			// When onCommand returns false, this stub always prints "/" plus the name and ignores
			// any usage text in plugin.yml. Bukkit instead sends the command's usage message, with
			// <command> replaced by the label.
			sender.sendMessage("/" + name);
		}
	}

	/** One game tick: the time moves on by one and the due tasks run. */
	public void tick() {
		world.setTime(world.time + 1);
		for (int i = 0; i < tasks.size(); i++) {
			long[] timing = timings.get(i);
			if (timing[0] <= ticks) {
				timing[0] += timing[1];
				tasks.get(i).run();
			}
		}
		ticks++;
	}

	public String state() {
		return "[world] time=" + world.time + " storm=" + world.storm + " thundering=" + world.thundering;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public int scheduleSyncRepeatingTask(Plugin owner, Runnable task, long delay, long period) {
		timings.add(new long[] {ticks + delay, period});
		tasks.add(task);
		return tasks.size();
	}

	@Override
	public void cancelTask(int taskId) {
		// A cancelled task stays in the list as an empty task and its timing keeps firing, whereas
		// Bukkit removes cancelled tasks.
		tasks.set(taskId - 1, () -> {});
	}

	@Override
	public void reload() {
		timings.clear();
		tasks.clear();
		plugin.onDisable();
		enable();
	}

	static class Overworld implements World {
		long time;
		boolean storm, thundering;

		public long getTime() {
			return time;
		}

		public void setTime(long time) {
			this.time = Math.floorMod(time, 24000L);
		}

		public void setStorm(boolean storm) {
			this.storm = storm;
		}

		public void setThundering(boolean thundering) {
			this.thundering = thundering;
		}
	}

	static class Console implements CommandSender {
		public boolean hasPermission(String name) {
			return true;
		}

		public void sendMessage(String message) {
			System.out.println(message);
		}
	}

	class OnlinePlayer extends Console implements Player {
		final List<String> permissions;

		OnlinePlayer(List<String> permissions) {
			this.permissions = permissions;
		}

		@Override
		public boolean hasPermission(String name) {
			return permissions.contains(name);
		}

		public World getWorld() {
			return world;
		}
	}
}
