// Stand-in for the Bukkit API: chat colours, each printing as the game's formatting code.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only four of Bukkit's colours and no formatting codes.
	 */
	AQUA('b'), GREEN('a'), RED('c'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
