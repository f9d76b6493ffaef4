/*
 * Handles four player-only commands that hide or reveal players by calling hidePlayer or
 * showPlayer on every online player. The commands "vanish" and "show" toggle: with a name, the
 * sender's own view of the target picks the direction; with no arguments, a randomly sampled
 * online player's view of the sender decides. The commands "xvanish" and "xshow" skip the check
 * and always force one direction. Each step is gated by a permission under customvanish.<command>,
 * and a target holding the matching ".except" permission cannot be changed.
 */
package com.gmail.blackeaglex21.customvanish;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin keeps no state of its own, so visibility lives only in each player's own hide and
 * show lists on the server.
 */
public class Main extends JavaPlugin {
	/**
	 * Every branch returns true, so the server never falls back to printing the command's usage
	 * text, even for bad arguments.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// The console has no view to hide from or toggle, so only players get past this check.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players may use this command!");
			return true;
		}
		Player p = (Player) sender;
		// A random online player's view decides whether the sender currently counts as hidden
		Object[] players = Bukkit.getServer().getOnlinePlayers().toArray();
		// The sender is online, so the array holds at least one player and nextInt always gets a
		// positive bound.
		int select = new Random().nextInt(players.length);
		Player random = (Player) players[select];
		// The sender can always see themselves, so the next player is sampled instead
		if (random == p && players.length > 1) {
			random = (Player) players[(select + 1) % players.length];
		}
		// The sampled player is chosen before the command name is checked, so xshow and xvanish
		// sample one too but never read it.
		if (cmd.getName().equalsIgnoreCase("vanish")) {
			if (p.hasPermission("customvanish.vanish")) {
				// Exactly one argument targets a named online player, none targets the sender, and
				// more than one is refused.
				if (args.length == 1) {
					if (Bukkit.getPlayer(args[0]) != null) {
						Player pToHide = Bukkit.getPlayer(args[0]);
						// The ".except" check on the target comes before any permission check on
						// the sender beyond the base one, so even a sender without the toggle
						// permissions triggers the yellow notice to a protected target.
						if (!pToHide.hasPermission("customvanish.vanish.except")) {
							// The sender's own view picks the direction: if the sender can see the
							// target, the target is hidden; otherwise the target is shown.
							if (p.canSee(pToHide)) {
								if (p.hasPermission("customvanish.vanish.vanishtoggle")) {
									// Hiding is applied per viewer, so every online player's view
									// of the target is changed in this loop.
									for (Player online : Bukkit.getOnlinePlayers()) {
										online.hidePlayer(pToHide);
									}
									p.sendMessage(ChatColor.GREEN + pToHide.getName() + " is now hidden!");
									// Only one notice reaches the target: "seetoggler", which
									// names the sender, is checked before "seetoggled", and each
									// sends and returns. A target with neither permission gets no
									// message, and control falls through to the final return.
									if (pToHide.hasPermission("customvanish.vanish.vanishtoggle.seetoggler")) {
										pToHide.sendMessage(ChatColor.RED + "You have been vanished by " + p.getName());
										return true;
									}
									if (pToHide.hasPermission("customvanish.vanish.vanishtoggle.seetoggled")) {
										pToHide.sendMessage(ChatColor.RED + "You have been vanished!");
										return true;
									}
								} else {
									p.sendMessage(ChatColor.RED + "You don't have the permission customvanish.vanish.vanishtoggle");
								}
							} else {
								if (p.hasPermission("customvanish.vanish.showtoggle")) {
									for (Player online : Bukkit.getOnlinePlayers()) {
										online.showPlayer(pToHide);
									}
									p.sendMessage(ChatColor.GREEN + pToHide.getName() + " is now visible!");
									if (pToHide.hasPermission("customvanish.vanish.showtoggle.seetoggler")) {
										pToHide.sendMessage(ChatColor.RED + "You have been made visible by " + p.getName());
										return true;
									}
									if (pToHide.hasPermission("customvanish.vanish.showtoggle.seetoggled")) {
										pToHide.sendMessage(ChatColor.RED + "You have been made visible!");
										return true;
									}
								} else {
									p.sendMessage(ChatColor.RED + "You don't have the permission customvanish.vanish.showtoggle");
								}
							}
						} else {
							// The protected target is told who tried, and the sender gets the
							// refusal.
							pToHide.sendMessage(ChatColor.YELLOW + p.getName() + " tried to toggle your visibility status!");
							p.sendMessage(ChatColor.RED + pToHide.getName() + "'s visibilty status may not be changed!!");
						}
					} else {
						p.sendMessage(ChatColor.RED + "Can't find player " + args[0]);
					}
				} else if (args.length < 1) {
					// If the sampled player cannot see the sender, the sender is shown to
					// everyone; otherwise the sender is hidden from everyone. For example, with
					// three players online, if the sampled one has the sender hidden, the command
					// unhides the sender for all three.
					if (!random.canSee(p)) {
						for (Player online : Bukkit.getOnlinePlayers()) {
							online.showPlayer(p);
						}
						p.sendMessage(ChatColor.GREEN + "You are now visible!");
						return true;
					} else {
						for (Player online : Bukkit.getOnlinePlayers()) {
							online.hidePlayer(p);
						}
						p.sendMessage(ChatColor.GREEN + "You are now hidden!");
						return true;
					}
				} else if (args.length > 1) {
					p.sendMessage(ChatColor.RED + "You may only specify one player at a time!");
				}
			} else {
				p.sendMessage(ChatColor.RED + "You don't have the permission customvanish.vanish");
			}
		} else if (cmd.getName().equalsIgnoreCase("show")) {
			if (p.hasPermission("customvanish.show")) {
				if (args.length == 1) {
					if (Bukkit.getPlayer(args[0]) != null) {
						Player pToHide = Bukkit.getPlayer(args[0]);
						if (!pToHide.hasPermission("customvanish.show.except")) {
							if (!p.canSee(pToHide)) {
								if (p.hasPermission("customvanish.show.showtoggle")) {
									for (Player online : Bukkit.getOnlinePlayers()) {
										online.showPlayer(pToHide);
									}
									p.sendMessage(ChatColor.GREEN + pToHide.getName() + " is now visible!");
									if (pToHide.hasPermission("customvanish.show.showtoggle.seetoggler")) {
										pToHide.sendMessage(ChatColor.RED + "You have been made visible by " + p.getName());
										return true;
									}
									if (pToHide.hasPermission("customvanish.show.showtoggle.seetoggled")) {
										pToHide.sendMessage(ChatColor.RED + "You have been made visible!");
										return true;
									}
								} else {
									p.sendMessage(ChatColor.RED + "You don't have the permission customvanish.show.showtoggle");
								}
							} else {
								if (p.hasPermission("customvanish.show.vanishtoggle")) {
									for (Player online : Bukkit.getOnlinePlayers()) {
										online.hidePlayer(pToHide);
									}
									p.sendMessage(ChatColor.GREEN + pToHide.getName() + " is now hidden!");
									if (pToHide.hasPermission("customvanish.show.vanishtoggle.seetoggler")) {
										pToHide.sendMessage(ChatColor.RED + "You have been vanished by " + p.getName());
										return true;
									}
									if (pToHide.hasPermission("customvanish.show.vanishtoggle.seetoggled")) {
										pToHide.sendMessage(ChatColor.RED + "You have been vanished!");
										return true;
									}
								} else {
									p.sendMessage(ChatColor.RED + "You don't have the permission customvanish.show.vanishtoggle");
								}
							}
						} else {
							pToHide.sendMessage(ChatColor.YELLOW + p.getName() + " tried to toggle your visibility status!");
							p.sendMessage(ChatColor.RED + pToHide.getName() + "'s visibility status may not be changed!");
						}
					} else {
						p.sendMessage(ChatColor.RED + "Can't find player " + args[0]);
					}
				} else if (args.length < 1) {
					// As in the "vanish" branch, the sampled player's view alone decides whether
					// the sender is shown or hidden.
					if (!random.canSee(p)) {
						for (Player online : Bukkit.getOnlinePlayers()) {
							online.showPlayer(p);
						}
						p.sendMessage(ChatColor.GREEN + "You are now visible!");
						return true;
					} else {
						for (Player online : Bukkit.getOnlinePlayers()) {
							online.hidePlayer(p);
						}
						p.sendMessage(ChatColor.GREEN + "You are now hidden!");
						return true;
					}
				} else if (args.length > 1) {
					p.sendMessage(ChatColor.RED + "You may only specify one player at a time!");
				}
			} else {
				p.sendMessage(ChatColor.RED + "You don't have the permission customvanish.show");
			}
		} else if (cmd.getName().equalsIgnoreCase("xshow")) {
			if (p.hasPermission("customvanish.xshow")) {
				if (args.length == 1) {
					if (Bukkit.getPlayer(args[0]) != null) {
						Player pToS = Bukkit.getPlayer(args[0]);
						if (!pToS.hasPermission("customvanish.xshow.except")) {
							for (Player online : Bukkit.getOnlinePlayers()) {
								online.showPlayer(pToS);
							}
							p.sendMessage(ChatColor.GREEN + pToS.getName() + " is now visible!");
							return true;
						} else {
							// The target is told about the attempt even though nothing changed.
							pToS.sendMessage(ChatColor.YELLOW + p.getName() + " tried to show you!");
							p.sendMessage(ChatColor.RED + pToS.getName() + " may not be shown!");
						}
					} else {
						p.sendMessage(ChatColor.RED + "Can't find player " + args[0]);
					}
				} else if (args.length < 1) {
					for (Player online : Bukkit.getOnlinePlayers()) {
						online.showPlayer(p);
					}
					p.sendMessage(ChatColor.GREEN + "You are now visible!");
					return true;
				} else if (args.length > 1) {
					// More than one argument reports the first name as not found, even when that
					// player is online.
					p.sendMessage(ChatColor.RED + "Can't find player " + args[0]);
				}
			} else {
				p.sendMessage(ChatColor.RED + "You don't have the permission customvanish.xshow");
			}
		} else if (cmd.getName().equalsIgnoreCase("xvanish")) {
			if (p.hasPermission("customvanish.xvanish")) {
				if (args.length == 1) {
					if (Bukkit.getPlayer(args[0]) != null) {
						Player pToV = Bukkit.getPlayer(args[0]);
						if (!pToV.hasPermission("customvanish.xvanish.except")) {
							for (Player online : Bukkit.getOnlinePlayers()) {
								online.hidePlayer(pToV);
							}
							p.sendMessage(ChatColor.GREEN + pToV.getName() + " is now hidden!");
							return true;
						} else {
							pToV.sendMessage(ChatColor.YELLOW + p.getName() + " tried to vanish you!");
							p.sendMessage(ChatColor.RED + pToV.getName() + " may not be vanished!");
						}
					} else {
						p.sendMessage(ChatColor.RED + "Can't find player " + args[0]);
					}
				} else if (args.length < 1) {
					for (Player online : Bukkit.getOnlinePlayers()) {
						online.hidePlayer(p);
					}
					p.sendMessage(ChatColor.GREEN + "You are now hidden!");
					return true;
				} else if (args.length > 1) {
					// With more than one argument, nothing is hidden.
					p.sendMessage(ChatColor.RED + "You may not specify more than one player!");
				}
			} else {
				p.sendMessage(ChatColor.RED + "You don't have the permission customvanish.xvanish");
			}
		}
		// Denied, refused and not-found cases all end here, after their message has already been
		// sent.
		return true;
	}
}
