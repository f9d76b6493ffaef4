// Stand-in for the server's plug-in API, which is not served here: only what the plug-ins call.
package org.bukkit.command;

public interface CommandSender {
	String getName();

	void sendMessage(String message);

	boolean hasPermission(String name);
}
