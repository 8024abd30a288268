// Stand-in for the Bukkit API: the static gateway to the running server.
package org.bukkit;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static void reload() {
		server.reload();
	}
}
