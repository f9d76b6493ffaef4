/*
 * Toggles whether a player is hidden from everyone online, using one command handler that Bukkit
 * calls for the plugin's commands. Console and other non-player senders are refused. For a player,
 * their current visibility decides whether they are hidden from or shown to each online player.
 */
package com.gmail.blackeaglex21.customvanish;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Hiding and showing act on a Player, so other senders only get a message; returning true
		// stops Bukkit from printing usage text.
		if(!(sender instanceof Player)){
			sender.sendMessage(ChatColor.RED + "Only players may use this command!");
			return true;
		}
		Player p = (Player)sender;
    	
    	if(cmd.getName().equalsIgnoreCase("vanish")){
    		// Whether everyone online sees the player picks the direction, and each direction checks
    		// its own permission, so a player may be allowed to hide but not to reappear.
    		if(Bukkit.getOnlinePlayers().stream().allMatch(online -> online.canSee(p))){
    			if(p.hasPermission("customvanish.vanishtoggle")){
    				for(Player online : Bukkit.getOnlinePlayers()){
    					online.hidePlayer(p);
    				}
    				p.sendMessage(ChatColor.GREEN + "You are now vanished!");
    			} else {
    				p.sendMessage(ChatColor.RED + "You don't have the permission customvanish.vanishtoggle");
    			}
    		} else {
    			if(p.hasPermission("customvanish.showtoggle")){
    				for(Player online : Bukkit.getOnlinePlayers()){
    					online.showPlayer(p);
    				}
    				p.sendMessage(ChatColor.GREEN + "You are now visible again!");
    			} else {
    				p.sendMessage(ChatColor.RED + "You don't have the permission customvanish.showtoggle");
    			}
    		}
    		
    	}
    	
		// True is also returned for any other command name, so no usage text appears.
		return true;
	}
}
