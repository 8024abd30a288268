/*
 * Repeating task that sets one world's clock back to a fixed time on each run.
 */
package me.SellaNor.SimpleTime;

import org.bukkit.World;

public class Time_pauser implements Runnable {
	World world;
	long time;
	
	@Override
	public void run() {
		world.setTime(time);
	}
	
	public Time_pauser(World world, long time) {
		this.world = world;
		this.time = time;
	}
	
	
}
