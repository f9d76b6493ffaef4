/*
 * Handles the vanish command in a Bukkit plugin: a permitted player either toggles their own
 * visibility or toggles a named player's visibility, for every online player. The current state is
 * read through canSee, either from the sender's view of the target or from a randomly picked
 * online player's view of the sender. Then hidePlayer or showPlayer is applied to each online
 * player.
 */
package com.gmail.blackeaglex21.customvanish;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(!(sender instanceof Player)){
			sender.sendMessage(ChatColor.RED + "Only players may use this command!");
			return true;
		}
		Player p = (Player) sender;
		Object[] players = Bukkit.getServer().getOnlinePlayers().toArray();
		// Picks an index from 0 to length minus 1, used only as a probe for the no-argument case.
		int select = new Random().nextInt(players.length);
		Player random = (Player) players[select];
		//The sender can always see themselves, so check against someone else
		if(random == p && players.length > 1){
			// Steps to the next slot and wraps around. With 3 players and select 2, the index
			// becomes 0.
			random = (Player) players[(select + 1) % players.length];
		}

		if(cmd.getName().equalsIgnoreCase("vanish")){
			if(p.hasPermission("customvanish.vanish")){
				//Is there args?

				if(args.length == 1){//Looks for the specified player
					if(Bukkit.getPlayer(args[0]) != null){
						Player pToHide = Bukkit.getPlayer(args[0]);
						// The sender's own view decides the direction: a target they can see gets
						// hidden, one they cannot see gets shown.
						if(p.canSee(pToHide)){
							if(p.hasPermission("customvanish.vanish.vanishtoggle")){
								for(Player online : Bukkit.getOnlinePlayers()){
									online.hidePlayer(pToHide);
								}
								p.sendMessage(ChatColor.GREEN + pToHide.getName() + " is now hidden!");
								return true;
							}
							else{
								p.sendMessage(ChatColor.RED + "You don't have the permission customvanish.vanish.vanishtoggle");
							}
						}
						else{
							if(p.hasPermission("customvanish.vanish.showtoggle")){
								for(Player online : Bukkit.getOnlinePlayers()){
									online.showPlayer(pToHide);
								}
								p.sendMessage(ChatColor.GREEN + pToHide.getName() + " is now visible!");
								return true;
							}
							else{
								p.sendMessage(ChatColor.RED + "You don't have the permission customvanish.vanish.showtoggle");
							}
						}
					}
					else{
						p.sendMessage(ChatColor.RED + "Can't find player " + args[0]);
					}
				}
				else if(args.length < 1){//No args are present
					//If player is hiding, show them
					if(!random.canSee(p)){
						for(Player online : Bukkit.getOnlinePlayers()){
							online.showPlayer(p);
						}
						p.sendMessage(ChatColor.GREEN + "You are now visible!");
						return true;
					}

					//If the player is showing, hide them
					else{
						for(Player online : Bukkit.getOnlinePlayers()){
							online.hidePlayer(p);
						}
						p.sendMessage(ChatColor.GREEN + "You are now hidden!");
						return true;
					}
				}
				else if(args.length >1){//To many args, return error
					p.sendMessage(ChatColor.RED + "You may only specify one player at a time!");
				}
				
			}
			else{
				p.sendMessage(ChatColor.RED + "You don't have the permission customvanish.vanish");
			}
		}


		// Returning true on every path, denials included, keeps Bukkit from printing the command's
		// usage text.
		return true;
	}

}
