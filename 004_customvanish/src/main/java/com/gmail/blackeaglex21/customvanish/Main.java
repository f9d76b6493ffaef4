/*
 * Registers two commands: one hides or shows the sending player to everyone online, the other does
 * the same for a named online player. Each picks the direction by checking whether every online
 * player can currently see the target. It then needs the permission for that direction before
 * calling hidePlayer or showPlayer for each online player. Console senders are turned away before
 * any command name is checked, and no vanish state is stored between calls.
 */
package com.gmail.blackeaglex21.customvanish;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Always returns true, so every failure reaches the sender as a chat message; a command name
	 * matching neither branch does nothing.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players may use this command!");
			return true;
		}
		Player p = (Player) sender;
		if(cmd.getName().equalsIgnoreCase("vanish")) {
			// whether everyone online can see the player decides the direction of the toggle
			if(Bukkit.getOnlinePlayers().stream().allMatch(online -> online.canSee(p))) {
				// The permission is checked only after the direction is chosen, so a player
				// holding just one toggle permission can move only one way.
				if(p.hasPermission("customvanish.vanishtoggle")) {
					for(Player online : Bukkit.getOnlinePlayers()) {
						online.hidePlayer(p);
					}
					p.sendMessage(ChatColor.GREEN + "You are now vanished!");
				} else {
					p.sendMessage(ChatColor.RED + "You don't have the permission customvanish.vanishtoggle");
				}
			} else {
				if(p.hasPermission("customvanish.showtoggle")) {
					for(Player online : Bukkit.getOnlinePlayers()) {
						online.showPlayer(p);
					}
					p.sendMessage(ChatColor.GREEN + "You are now visible again!");
				} else {
					p.sendMessage(ChatColor.RED + "You don't have the permission customvanish.showtoggle");
				} 
			}
		} else if(cmd.getName().equalsIgnoreCase("vanisho")) {
			// The base permission is tested before the arguments, so a sender without it gets this
			// denial even for a bad or missing name.
			if(p.hasPermission("customvanish.vanisho")) {
				if(args.length == 1) {
					if(Bukkit.getPlayer(args[0]) != null) {
						Player pToHide = Bukkit.getPlayer(args[0]);
						// As with vanish, whether everyone online can see the target picks hide or
						// show, and the sender's permission for that direction is checked only afterwards.
						if(Bukkit.getOnlinePlayers().stream().allMatch(online -> online.canSee(pToHide))) {
							if(p.hasPermission("customvanish.vanisho.vanishtoggle")) {
								for(Player online : Bukkit.getOnlinePlayers()) {
									online.hidePlayer(pToHide);
								}
								p.sendMessage(ChatColor.GREEN + pToHide.getName() + " is now hidden!");
							} else {
								p.sendMessage(ChatColor.RED + "You don't have the permission customvanish.vanisho.vanishtoggle");
							}
						} else {
							if(p.hasPermission("customvanish.vanisho.showtoggle")) {
								for(Player online : Bukkit.getOnlinePlayers()) {
									online.showPlayer(pToHide);
								}
								p.sendMessage(ChatColor.GREEN + pToHide.getName() + " is now visible!");
							} else {
								p.sendMessage(ChatColor.RED + "You don't have the permission customvanish.vanisho.showtoggle");
							}
						}
					} else {
						p.sendMessage(ChatColor.RED + "Can't find player " + args[0]);
					}
				} else if(args.length < 1) {
					p.sendMessage(ChatColor.RED + "Please specify a player!");
				} else if(args.length > 1) {
					p.sendMessage(ChatColor.RED + "You may only specify one player at a time!");
				}
			} else {
				p.sendMessage(ChatColor.RED + "You don't have the permission customvanish.vanisho");
			}
		}
		return true;
	}
	
}
