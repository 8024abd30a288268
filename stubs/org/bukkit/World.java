// Stand-in for the Bukkit API: a world's time of day and weather.
package org.bukkit;

public interface World {
	long getTime();

	void setTime(long time);

	void setStorm(boolean storm);

	void setThundering(boolean thundering);
}
