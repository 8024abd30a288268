// Stand-in for the Bukkit API: the server that a plug-in runs in.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	BukkitScheduler getScheduler();

	void reload();
}
