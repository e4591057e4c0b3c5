/*
 * Lets a player with permission take the stack another player is holding by right-clicking them
 * while holding a configured tool item, then messages both players. One listener method filters
 * the click through entity type, permission, the clicker's held item and the target's held item,
 * in that order, and stops silently at the first check that fails. The stack moves into the
 * clicker's inventory, and any part that does not fit goes back to the target. Message templates
 * come from strings cached by main at enable, and each substitution step is stored in main's
 * shared static fields before it is sent.
 */
package me.elrofen.confiscator;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Registered by main at enable; it declares no fields of its own and writes all intermediate
 * message text into main's static fields.
 */
public class RightClickEvent implements Listener{

    /**
     * Runs on every interaction of a player with an entity, but acts only when the entity is a
     * Player. The four TargetMessage branches below repeat the same transfer and the same
     * PlayerMessage chain, and differ only in which placeholders they fill in the target's
     * message.
     */
    @EventHandler
    public void onClick(PlayerInteractEntityEvent event)
    {
    	Player player = event.getPlayer();
    	// Any non-player entity, such as an animal or villager, ends the handler here, so the cast
    	// on the next line cannot fail.
    	if (!(event.getRightClicked() instanceof Player))
    	{
    		return;
    	}
    	Player target = (Player) event.getRightClicked();
        // The target's held stack is read once, before any inventory change, and this one
        // reference is both what gets moved and whose type names the item in every message.
        ItemStack item = target.getItemInHand();
        if (target instanceof Player)
        {
	        // Without the confiscator.take permission the click does nothing and neither player is
	        // told.
	        if (player.hasPermission("confiscator.take"))
	        {
	        	// The clicker's held item is compared by numeric type id with the integer under
	        	// Confiscatoritem; if the config holds 280, only a clicker holding the item with
	        	// id 280 gets past this check.
	        	if (player.getItemInHand().getTypeId() == main.config.getInt("Confiscatoritem"))
	        	{
	        		// A target holding the item whose id equals the Items config value is left
	        		// alone; a target holding any other id continues to the transfer.
	        		if (target.getItemInHand().getTypeId() != main.config.getInt("Items"))
	        		{
	        			// The next branch is chosen by the placeholders the TargetMessage config
	        			// value contains: both {PLAYER} and {ITEM} lead here, only {PLAYER} to the
	        			// second branch, only {ITEM} to the third and neither to the last. These
	        			// checks read the live config, while the text that gets substituted is the
	        			// copy cached in main.targetMessage at enable.
	        			if (main.config.getString("TargetMessage").contains("{PLAYER}") && main.config.getString("TargetMessage").contains("{ITEM}"))
	        			{
	        				// Moves the stack: it is added to the clicker, then the matching stack
	        				// is removed from the target, and what did not fit goes back to it.
	        				HashMap<Integer, ItemStack> leftover = player.getInventory().addItem(item);
			            	target.getInventory().removeItem(item);
			            	// leftover maps each argument index to the part of that stack the
			            	// clicker's inventory could not take, so an empty map gives nothing
			            	// back, and a full clicker inventory hands the whole stack back to the
			            	// target.
			            	target.getInventory().addItem(leftover.values().toArray(new ItemStack[0]));
							// The target template is filled in two steps, {PLAYER} with the
							// clicker's name and then {ITEM} with the lowercased material name, so
							// '&c{PLAYER} took your {ITEM}' with clicker P1 and a diamond sword
							// becomes '&cP1 took your diamond_sword'.
							main.targetStep1 =  main.targetMessage.replace("{PLAYER}", player.getName());
			            	main.targetStep2 =  main.targetStep1.replace("{ITEM}", item.getType().toString().toLowerCase());
			            	// translateAlternateColorCodes turns each & followed by a valid color
			            	// or format code into Minecraft's section-sign code, so '&c' makes the
			            	// text after it red.
			            	target.sendMessage(ChatColor.translateAlternateColorCodes('&', main.targetStep2));
			            	// The PlayerMessage chain tests from most placeholders to fewest: all
			            	// three, then {PLAYER}+{ITEM}, {PLAYER}+{TARGET}, {TARGET}+{ITEM},
			            	// then each one alone. Each branch is therefore reached only when the
			            	// message holds exactly the placeholders it replaces. For example,
			            	// '{PLAYER} took {ITEM} from {TARGET}' with clicker P1, target P2 and
			            	// a diamond sword becomes 'P1 took diamond_sword from P2'.
			            	if (main.config.getString("PlayerMessage").contains("{PLAYER}") && main.config.getString("PlayerMessage").contains("{ITEM}") && main.config.getString("PlayerMessage").contains("{TARGET}"))
			            	{
			            		main.playerStep1 = main.playerMessage.replace("{PLAYER}", player.getName());
			            		main.playerStep2 = main.playerStep1.replace("{ITEM}", item.getType().toString().toLowerCase());
			            		main.playerStep3 = main.playerStep2.replace("{TARGET}", target.getName());
			            		player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerStep3));
			            	} else if (main.config.getString("PlayerMessage").contains("{PLAYER}") && main.config.getString("PlayerMessage").contains("{ITEM}"))
			            		{
			            			main.playerStep1 = main.playerMessage.replace("{PLAYER}", player.getName());
			            			main.playerStep2 = main.playerStep1.replace("{ITEM}", item.getType().toString().toLowerCase());
			            			player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerStep2));
			            		} else if (main.config.getString("PlayerMessage").contains("{PLAYER}") && main.config.getString("PlayerMessage").contains("{TARGET}"))
			            		{
			            			main.playerStep1 = main.playerMessage.replace("{PLAYER}", player.getName());
			            			main.playerStep2 = main.playerStep1.replace("{TARGET}", target.getName());
			            			player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerStep2));
			            		} else if (main.config.getString("PlayerMessage").contains("{TARGET}") && main.config.getString("PlayerMessage").contains("{ITEM}"))
			            		{
			            			main.playerStep1 = main.playerMessage.replace("{ITEM}", item.getType().toString().toLowerCase());
			            			main.playerStep2 = main.playerStep1.replace("{TARGET}", target.getName());
				            		player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerStep2));
			            		} else if (main.config.getString("PlayerMessage").contains("{TARGET}"))
			            		{
			            			// Only {TARGET} can be present here, because the earlier
			            			// branches have already taken every pair that includes it.
			            			main.playerStep1 = main.playerMessage.replace("{TARGET}", target.getName());
				            		player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerStep1));
			            		} else if (main.config.getString("PlayerMessage").contains("{PLAYER}"))
			            		{
			            			main.playerStep1 = main.playerMessage.replace("{PLAYER}", player.getName());
			            			player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerStep1));
			            		} else if (main.config.getString("PlayerMessage").contains("{ITEM}"))
			            		{
			            			main.playerStep1 = main.playerMessage.replace("{ITEM}", item.getType().toString().toLowerCase());
			            			player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerStep1));
			            		} else
			            		{
				            		// With no placeholder the template is sent as written, with
				            		// only its color codes translated.
				            		player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerMessage));
			            		}
	        			} else if (main.config.getString("TargetMessage").contains("{PLAYER}"))
	    	        	{
	    	            	// Reached when TargetMessage has {PLAYER} but not {ITEM}; the transfer
	    	            	// is the same move-and-return sequence as in the first branch.
	    	            	HashMap<Integer, ItemStack> leftover = player.getInventory().addItem(item);
	    	            	target.getInventory().removeItem(item);
	    	            	target.getInventory().addItem(leftover.values().toArray(new ItemStack[0]));
							// Only {PLAYER} is filled here, so targetStep2 is not written and
							// keeps its value from an earlier click.
							main.targetStep1 = main.targetMessage.replace("{PLAYER}", player.getName());
							target.sendMessage(ChatColor.translateAlternateColorCodes('&', main.targetStep1));
							// Same PlayerMessage chain as in the first branch; its result does not
							// depend on which target branch was taken.
							if (main.config.getString("PlayerMessage").contains("{PLAYER}") && main.config.getString("PlayerMessage").contains("{ITEM}") && main.config.getString("PlayerMessage").contains("{TARGET}"))
			            	{
			            		main.playerStep1 = main.playerMessage.replace("{PLAYER}", player.getName());
			            		main.playerStep2 = main.playerStep1.replace("{ITEM}", item.getType().toString().toLowerCase());
			            		main.playerStep3 = main.playerStep2.replace("{TARGET}", target.getName());
			            		player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerStep3));
			            	} else if (main.config.getString("PlayerMessage").contains("{PLAYER}") && main.config.getString("PlayerMessage").contains("{ITEM}"))
			            		{
			            			main.playerStep1 = main.playerMessage.replace("{PLAYER}", player.getName());
			            			main.playerStep2 = main.playerStep1.replace("{ITEM}", item.getType().toString().toLowerCase());
			            			player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerStep2));
			            		} else if (main.config.getString("PlayerMessage").contains("{PLAYER}") && main.config.getString("PlayerMessage").contains("{TARGET}"))
			            		{
			            			main.playerStep1 = main.playerMessage.replace("{PLAYER}", player.getName());
			            			main.playerStep2 = main.playerStep1.replace("{TARGET}", target.getName());
			            			player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerStep2));
			            		} else if (main.config.getString("PlayerMessage").contains("{TARGET}") && main.config.getString("PlayerMessage").contains("{ITEM}"))
			            		{
			            			main.playerStep1 = main.playerMessage.replace("{ITEM}", item.getType().toString().toLowerCase());
			            			main.playerStep2 = main.playerStep1.replace("{TARGET}", target.getName());
				            		player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerStep2));
			            		} else if (main.config.getString("PlayerMessage").contains("{TARGET}"))
			            		{
			            			main.playerStep1 = main.playerMessage.replace("{TARGET}", target.getName());
				            		player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerStep1));
			            		} else if (main.config.getString("PlayerMessage").contains("{PLAYER}"))
			            		{
			            			main.playerStep1 = main.playerMessage.replace("{PLAYER}", player.getName());
			            			player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerStep1));
			            		} else if (main.config.getString("PlayerMessage").contains("{ITEM}"))
			            		{
			            			main.playerStep1 = main.playerMessage.replace("{ITEM}", item.getType().toString().toLowerCase());
			            			player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerStep1));
			            		} else
			            		{
				            		player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerMessage));
			            		}
	    	        	} else if (main.config.getString("TargetMessage").contains("{ITEM}"))
	    	        	{
	    	            	// Reached when TargetMessage has {ITEM} but not {PLAYER}.
	    	            	HashMap<Integer, ItemStack> leftover = player.getInventory().addItem(item);
	    	            	target.getInventory().removeItem(item);
	    	            	target.getInventory().addItem(leftover.values().toArray(new ItemStack[0]));
	    	            	// Only the item name is filled in, so '&7You lost your {ITEM}' becomes
	    	            	// '&7You lost your diamond_sword'.
	    	            	main.targetStep1 = main.targetMessage.replace("{ITEM}", item.getType().toString().toLowerCase());
	    	            	target.sendMessage(ChatColor.translateAlternateColorCodes('&', main.targetStep1));
	    	            	// Same PlayerMessage chain as in the branches above.
	    	            	if (main.config.getString("PlayerMessage").contains("{PLAYER}") && main.config.getString("PlayerMessage").contains("{ITEM}") && main.config.getString("PlayerMessage").contains("{TARGET}"))
			            	{
			            		main.playerStep1 = main.playerMessage.replace("{PLAYER}", player.getName());
			            		main.playerStep2 = main.playerStep1.replace("{ITEM}", item.getType().toString().toLowerCase());
			            		main.playerStep3 = main.playerStep2.replace("{TARGET}", target.getName());
			            		player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerStep3));
			            	} else if (main.config.getString("PlayerMessage").contains("{PLAYER}") && main.config.getString("PlayerMessage").contains("{ITEM}"))
			            		{
			            			main.playerStep1 = main.playerMessage.replace("{PLAYER}", player.getName());
			            			main.playerStep2 = main.playerStep1.replace("{ITEM}", item.getType().toString().toLowerCase());
			            			player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerStep2));
			            		} else if (main.config.getString("PlayerMessage").contains("{PLAYER}") && main.config.getString("PlayerMessage").contains("{TARGET}"))
			            		{
			            			main.playerStep1 = main.playerMessage.replace("{PLAYER}", player.getName());
			            			main.playerStep2 = main.playerStep1.replace("{TARGET}", target.getName());
			            			player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerStep2));
			            		} else if (main.config.getString("PlayerMessage").contains("{TARGET}") && main.config.getString("PlayerMessage").contains("{ITEM}"))
			            		{
			            			main.playerStep1 = main.playerMessage.replace("{ITEM}", item.getType().toString().toLowerCase());
			            			main.playerStep2 = main.playerStep1.replace("{TARGET}", target.getName());
				            		player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerStep2));
			            		} else if (main.config.getString("PlayerMessage").contains("{TARGET}"))
			            		{
			            			main.playerStep1 = main.playerMessage.replace("{TARGET}", target.getName());
				            		player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerStep1));
			            		} else if (main.config.getString("PlayerMessage").contains("{PLAYER}"))
			            		{
			            			main.playerStep1 = main.playerMessage.replace("{PLAYER}", player.getName());
			            			player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerStep1));
			            		} else if (main.config.getString("PlayerMessage").contains("{ITEM}"))
			            		{
			            			main.playerStep1 = main.playerMessage.replace("{ITEM}", item.getType().toString().toLowerCase());
			            			player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerStep1));
			            		} else
			            		{
				            		player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerMessage));
			            		}
	    	        	} else 
	    	        	{
	    	            	// Reached when TargetMessage has neither placeholder; the item is
	    	            	// still taken.
	    	            	HashMap<Integer, ItemStack> leftover = player.getInventory().addItem(item);
	    	            	target.getInventory().removeItem(item);
	    	            	target.getInventory().addItem(leftover.values().toArray(new ItemStack[0]));
	    	            	// The cached template is sent with only its color codes translated,
	    	            	// and no target step field is written.
	    	            	target.sendMessage(ChatColor.translateAlternateColorCodes('&', main.targetMessage));
	    	            	// Same PlayerMessage chain again, so the clicker's message is built
	    	            	// the same way in all four target branches.
	    	            	if (main.config.getString("PlayerMessage").contains("{PLAYER}") && main.config.getString("PlayerMessage").contains("{ITEM}") && main.config.getString("PlayerMessage").contains("{TARGET}"))
			            	{
			            		main.playerStep1 = main.playerMessage.replace("{PLAYER}", player.getName());
			            		main.playerStep2 = main.playerStep1.replace("{ITEM}", item.getType().toString().toLowerCase());
			            		main.playerStep3 = main.playerStep2.replace("{TARGET}", target.getName());
			            		player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerStep3));
			            	} else if (main.config.getString("PlayerMessage").contains("{PLAYER}") && main.config.getString("PlayerMessage").contains("{ITEM}"))
			            		{
			            			main.playerStep1 = main.playerMessage.replace("{PLAYER}", player.getName());
			            			main.playerStep2 = main.playerStep1.replace("{ITEM}", item.getType().toString().toLowerCase());
			            			player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerStep2));
			            		} else if (main.config.getString("PlayerMessage").contains("{PLAYER}") && main.config.getString("PlayerMessage").contains("{TARGET}"))
			            		{
			            			main.playerStep1 = main.playerMessage.replace("{PLAYER}", player.getName());
			            			main.playerStep2 = main.playerStep1.replace("{TARGET}", target.getName());
			            			player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerStep2));
			            		} else if (main.config.getString("PlayerMessage").contains("{TARGET}") && main.config.getString("PlayerMessage").contains("{ITEM}"))
			            		{
			            			main.playerStep1 = main.playerMessage.replace("{ITEM}", item.getType().toString().toLowerCase());
			            			main.playerStep2 = main.playerStep1.replace("{TARGET}", target.getName());
				            		player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerStep2));
			            		} else if (main.config.getString("PlayerMessage").contains("{TARGET}"))
			            		{
			            			main.playerStep1 = main.playerMessage.replace("{TARGET}", target.getName());
				            		player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerStep1));
			            		} else if (main.config.getString("PlayerMessage").contains("{PLAYER}"))
			            		{
			            			main.playerStep1 = main.playerMessage.replace("{PLAYER}", player.getName());
			            			player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerStep1));
			            		} else if (main.config.getString("PlayerMessage").contains("{ITEM}"))
			            		{
			            			main.playerStep1 = main.playerMessage.replace("{ITEM}", item.getType().toString().toLowerCase());
			            			player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerStep1));
			            		} else
			            		{
				            		// Each PlayerMessage branch sends exactly one line, so a
				            		// completed take always ends with one message to the clicker.
				            		player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerMessage));
			            		}
	    	        	}
	        		}
	        	}
	        }
        }
    }
}
