// Stand-in for the server's plug-in API, which is not served here: only what the plug-ins call.
package org.bukkit.plugin.java;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/** The base class of a plug-in's main class. */
public abstract class JavaPlugin {
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
