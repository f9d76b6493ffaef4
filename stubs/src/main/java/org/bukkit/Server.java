// Stand-in for the server's plug-in API, which is not served here: only what the plug-ins call.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public interface Server {
	/** The online players, in the order they joined. */
	Collection<? extends Player> getOnlinePlayers();

	/** The online player of that name, case-insensitive, or null. */
	Player getPlayer(String name);
}
