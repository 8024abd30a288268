// Stand-in for the Bukkit API: what the scheduler takes as a task's owner.
package org.bukkit.plugin;

public interface Plugin {
}
