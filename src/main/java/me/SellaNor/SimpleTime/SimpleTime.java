/*
 * Handles chat commands that set the sender's world time and weather, or freeze and unfreeze its
 * clock. onCommand compares the command name case-insensitively and checks a permission node for
 * that command. It changes the world only when the sender is a Player, because the world is taken
 * from the player. /pause schedules a repeating Time_pauser task and keeps its id in worldlock
 * under that world, so a later /pause on the same world replaces the earlier task. /play does not
 * touch that map and reloads the server instead.
 */
package me.SellaNor.SimpleTime;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleTime extends JavaPlugin {

	//Logging
	public static final SimpleTimeLogging log = new SimpleTimeLogging();

	
	//Worlds
	HashMap<World, Integer> worldlock = new HashMap<World, Integer>();

	
	/*
	 * Disable Statment
	 */
	@Override
	public void onDisable(){
		
		System.out.println("[SimpleTime] v5.0 has been Disabled");
		
	}
	/*
	 * Enable Statment
	 */
	@Override
	public void onEnable() {

		System.out.println("[SimpleTime] v5.0 has been Enabled");
		
	}
	
	//Command handler
	@Override
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		// Each branch returns true once matched, so at most one command body runs per call.
		if (cmd.getName().equalsIgnoreCase("day")){
			// A denied sender still gets a return of true, so Bukkit does not also print the
			// command's usage text.
			if (!sender.hasPermission("simpletime.day")){
				sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
				return true;
			}
			// Senders that are not players, such as the console, skip the world change but still
			// get the confirmation message.
			if (sender instanceof Player){
				((Player) sender).getWorld().setTime(6500);
				}
				sender.sendMessage(ChatColor.YELLOW + "It is now Day Time!");
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("night")){
			if (!sender.hasPermission("simpletime.night")){
				sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
				return true;
			}
			if (sender instanceof Player){
				((Player) sender).getWorld().setTime(19500);
			}
			sender.sendMessage(ChatColor.YELLOW + "It is now Night Time!");
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("sunrise")){
			if (!sender.hasPermission("simpletime.sunrise")){
				sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
				return true;
			}
			if (sender instanceof Player){
				((Player) sender).getWorld().setTime(-500);
			}
			sender.sendMessage(ChatColor.YELLOW + "Good Morning!");
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("sunset")) {
			if (!sender.hasPermission("simpletime.sunset")){
				sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
				return true;
			}
			if (sender instanceof Player){
				((Player) sender).getWorld().setTime(12500);
			}
			sender.sendMessage(ChatColor.YELLOW + "Good Night! Muhahaha");
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("sun")){
			if (!sender.hasPermission("simpletime.sun")){
				sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
				return true;
			}
			if (sender instanceof Player){
				((Player) sender).getWorld().setStorm(false);
				((Player) sender).getWorld().setThundering(false);
			}
			sender.sendMessage(ChatColor.YELLOW + "The sun comes out from behind the clouds");
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("storm")){
			if (!sender.hasPermission("simpletime.storm")){
				sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
				return true;
			}
			if (sender instanceof Player){
				((Player) sender).getWorld().setStorm(true);
				((Player) sender).getWorld().setThundering(true);
			}
			sender.sendMessage(ChatColor.YELLOW + "The clouds turn grey");
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("thunder")){
			if (!sender.hasPermission("simpletime.thunder")){
				sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
				return true;
			}
			if (sender instanceof Player){
				((Player) sender).getWorld().setThundering(true);
			}
			sender.sendMessage(ChatColor.YELLOW + "You hear a clash of thunder come down");
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("stversion")){
			if (!sender.hasPermission("simpletime.version")){
				sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
				return true;
			}
			// Unlike the other commands, a non-player sender gets no reply at all here.
			if (sender instanceof Player){
				sender.sendMessage(ChatColor.GREEN + "This server is currentlly running SimpleTime Version 5.0"); 
			}
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("sthelp")){
			if (!sender.hasPermission("simpletime.help")){
				sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
				return true;
			}
			// Only players get the coloured heading, but every permitted sender gets the command
			// list below.
			if (sender instanceof Player){
				sender.sendMessage(ChatColor.AQUA + "SimpleTime Help");
			}
			sender.sendMessage("/day - Makes the time day");
			sender.sendMessage("/night - Makes the time night");
			sender.sendMessage("/sunrise - Makes the sun rise");
			sender.sendMessage("/sunset - Makes the sun set");
			sender.sendMessage("/sun - Makes the weather sunny");
			sender.sendMessage("/storm - Makes the weather stormy");
			sender.sendMessage("/stversion - Shows the version of SimpleTime");
			sender.sendMessage("/sthelp - Shows the list of commands");
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("pause")){
			if (!sender.hasPermission("simpletime.pause")){
				sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
				return true;
			}
			if (sender instanceof Player){
				// Each /pause stores the scheduler's task id under the sender's world, cancelling
				// the task of any id already there for that world. The task starts at once and re-applies the
				// captured time every 5 ticks, so the clock can drift for at most 5 ticks before
				// being pulled back.
				if (worldlock.containsKey(((Player) sender).getWorld())){
					getServer().getScheduler().cancelTask(worldlock.get(((Player) sender).getWorld()));
				}
				worldlock.put(((Player) sender).getWorld(), getServer().getScheduler().scheduleSyncRepeatingTask(this, new Time_pauser(((Player) sender).getWorld(), ((Player) sender).getWorld().getTime()), 0L, 5L));
			}
			sender.sendMessage(ChatColor.YELLOW + "Time Locked!");
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("play")){
			if (!sender.hasPermission("simpletime.play")){
				sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
				return true;
			}
			sender.sendMessage(ChatColor.YELLOW + "Time Unlocked!");
			// Unlocking works by reloading the whole server, which disables and re-enables every
			// plugin. That ends the pause tasks of all worlds, not just the sender's, and builds a
			// new plugin instance with an empty worldlock.
			Bukkit.reload();
			return true;
		}
		// Returning false for an unmatched name makes Bukkit show the usage text from the plugin's
		// command definition.
		return false;
	}

	private Object getWorld() {
		return null;
	}

}
