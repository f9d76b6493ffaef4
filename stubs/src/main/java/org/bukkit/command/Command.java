// Stand-in for the server's plug-in API, which is not served here: only what the plug-ins call.
package org.bukkit.command;

public class Command {
	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
