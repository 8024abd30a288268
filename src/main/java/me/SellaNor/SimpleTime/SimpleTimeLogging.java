/*
 * Wraps the shared "Minecraft" java.util.logging logger and adds the plugin tag to each message;
 * debug messages log at INFO level with a DEBUG tag.
 */
package me.SellaNor.SimpleTime;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SimpleTimeLogging {
public static final Logger logger = Logger.getLogger("Minecraft");
	
	public void info(String s) {
		logger.log(Level.INFO, "[SimpleTime] " + s);
	}
	public void debug(String s) {
		logger.log(Level.INFO, "[SimpleTime DEBUG] " + s);
	}
	public void severe(String s) {
		logger.log(Level.SEVERE, "[SimpleTime] " + s);
	}
	public void warning(String s) {
		logger.log(Level.WARNING, "[SimpleTime] " + s);
	}
}
