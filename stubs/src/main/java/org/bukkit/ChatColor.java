// Stand-in for the server's plug-in API, which is not served here: only what the plug-ins call.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), RED('c'), YELLOW('e');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
