/*
 * Tests drive the SimpleTime plug-in through StandInServer, with the console typing lines without
 * a slash and the player typing lines with one. start redirects System.out into a buffer, so every
 * message sent to the console or the player becomes text the tests can read. type clears the
 * buffer, dispatches one line and returns what it printed, and check compares that output and the
 * world's state line with what is expected. restoreOut puts System.out back after each test.
 */
package me.SellaNor.SimpleTime;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.bukkit.ChatColor.*;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.bukkit.StandInServer;
import org.bukkit.command.Command;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.After;
import org.junit.Test;

/** Each test starts the stand-in server, which loads the plug-in from plugin.yml. */
public class SimpleTimeTest {
	/**
	 * Permission suffixes that start(ALL) grants, so that the player may run every command.
	 */
	static final String[] ALL = "day night sunrise sunset sun storm thunder version help pause play".split(" ");
	/**
	 * START is the state of a fresh world: time 0 with no storm or thunder. CLEAR is that weather
	 * part alone.
	 */
	static final String CLEAR = "storm=false thundering=false", START = "time=0 " + CLEAR;
	static final String HELP = "/day - Makes the time day\n/night - Makes the time night\n/sunrise - Makes the sun rise\n"
			+ "/sunset - Makes the sun set\n/sun - Makes the weather sunny\n/storm - Makes the weather stormy\n"
			+ "/stversion - Shows the version of SimpleTime\n/sthelp - Shows the list of commands\n";
	final PrintStream systemOut = System.out;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	StandInServer server;

	/** Starts the server with a player holding simpletime.NAME for each name. */
	void start(String... names) {
		// Autoflush is on, and the redirect comes before the server is built, so the plug-in's
		// enable line printed during construction is captured too.
		System.setOut(new PrintStream(out, true, UTF_8));
		// For example, start("day", "pause") gives the player simpletime.day and simpletime.pause.
		server = new StandInServer(Arrays.stream(names).map("simpletime."::concat).toArray(String[]::new));
	}

	String type(String line) {
		// The buffer is reset so that only this line's output is returned.
		out.reset();
		server.dispatch(line);
		return out.toString(UTF_8);
	}

	void check(String line, String message, String state) {
		assertEquals(line, message, type(line));
		// The typed line serves as the assertion message, so a failure names the command that
		// caused it.
		assertEquals(line, "[world] " + state, server.state());
	}

	void tick(int ticks, String timePattern) {
		for (int i = 0; i < ticks; i++) {
			server.tick();
			// The state is checked after every single tick, so leaving the pattern even once fails
			// the test.
			assertTrue(server.state(), server.state().matches("\\[world\\] time=" + timePattern + " .*"));
		}
	}

	@After
	public void restoreOut() {
		System.setOut(systemOut);
	}

	@Test
	public void loadsFromPluginYml() {
		start();
		assertEquals("[SimpleTime] v5.0 has been Enabled\n", out.toString(UTF_8));
	}

	@Test
	public void timeCommandsSetThePlayersWorld() {
		start(ALL);
		check("/day", YELLOW + "It is now Day Time!\n", "time=6500 " + CLEAR);
		check("/night", YELLOW + "It is now Night Time!\n", "time=19500 " + CLEAR);
		check("/sunrise", YELLOW + "Good Morning!\n", "time=23500 " + CLEAR);
		check("/sunset", YELLOW + "Good Night! Muhahaha\n", "time=12500 " + CLEAR);
	}

	@Test
	public void weatherCommands() {
		start(ALL);
		check("/storm", YELLOW + "The clouds turn grey\n", "time=0 storm=true thundering=true");
		check("/sun", YELLOW + "The sun comes out from behind the clouds\n", START);
		check("/thunder", YELLOW + "You hear a clash of thunder come down\n", "time=0 storm=false thundering=true");
	}

	@Test
	public void versionAndHelpHeadingOnlyForPlayers() {
		start(ALL);
		check("/stversion", GREEN + "This server is currentlly running SimpleTime Version 5.0\n", START);
		check("/sthelp", AQUA + "SimpleTime Help\n" + HELP, START);
		// Lines without a slash come from the console, which gets no version text and a help list
		// without its heading.
		check("stversion", "", START);
		check("sthelp", HELP, START);
	}

	@Test
	public void everyCommandRefusedWithoutItsPermission() {
		start();
		for (String command : "day night sunrise sunset sun storm thunder stversion sthelp pause play".split(" ")) {
			check("/" + command, RED + "You do not have permission to use this command.\n", START);
		}
	}

	@Test
	public void consoleGetsMessagesButChangesNoWorld() {
		start();
		for (String command : "day night sunrise sunset storm thunder pause".split(" ")) {
			// Only non-empty output is required from the console; the world must stay at START.
			assertNotEquals(command, "", type(command));
			assertEquals(command, "[world] " + START, server.state());
		}
	}

	@Test
	public void pauseHoldsTimeUntilPlayReloads() {
		start(ALL);
		type("/day");
		check("/pause", YELLOW + "Time Locked!\n", "time=6500 " + CLEAR);
		tick(100, "650[0-4]");
		JavaPlugin paused = server.plugin;
		assertEquals(YELLOW + "Time Unlocked!\n[SimpleTime] v5.0 has been Disabled\n[SimpleTime] v5.0 has been Enabled\n", type("/play"));
		assertNotSame(paused, server.plugin);
		tick(101, "6[56][0-9][0-9]");
		// With one added per tick, 6605 after 101 ticks means the clock ran freely from 6504.
		assertEquals("[world] time=6605 " + CLEAR, server.state());
	}

	@Test
	public void onCommandRefusesNamesItDoesNotHandle() {
		start();
		// The name foo is not in plugin.yml, and the call bypasses dispatch, so onCommand itself
		// must refuse it.
		assertFalse(server.plugin.onCommand(server.console, new Command("foo"), "foo", new String[0]));
	}

	@Test
	public void logPrefixesAndLevels() {
		List<String> lines = new ArrayList<String>();
		// The filter records each record's level and message and returns false, so nothing is
		// printed. It is removed afterwards so that later tests log normally.
		SimpleTimeLogging.logger.setFilter(record -> {
			lines.add(record.getLevel() + " " + record.getMessage());
			return false;
		});
		SimpleTime.log.info("a");
		SimpleTime.log.debug("b");
		SimpleTime.log.severe("c");
		SimpleTime.log.warning("d");
		SimpleTimeLogging.logger.setFilter(null);
		// The debug message is logged at INFO, with DEBUG marked in its prefix.
		assertEquals("[INFO [SimpleTime] a, INFO [SimpleTime DEBUG] b, SEVERE [SimpleTime] c, WARNING [SimpleTime] d]", lines.toString());
	}
}
