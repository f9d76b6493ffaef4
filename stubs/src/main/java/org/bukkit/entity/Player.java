// Stand-in for the server's plug-in API, which is not served here: only what the plug-ins call.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	boolean canSee(Player player);

	void hidePlayer(Player player);

	void showPlayer(Player player);
}
