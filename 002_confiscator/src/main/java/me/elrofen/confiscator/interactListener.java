package me.elrofen.confiscator;

import java.util.HashMap;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;

public class interactListener implements Listener {

    // Right-clicking a player with the configured tool takes the target's held item if it is on the configured list
    @EventHandler
    public void onInteract(PlayerInteractEntityEvent event) {
        // Item IDs are compared as numbers: the confiscator's held item must match "Item" exactly,
        // and the target's held item must be listed in "Items".
        if ((event.getRightClicked() instanceof Player) && (event.getPlayer().hasPermission("confiscator.take")) && (event.getPlayer().getItemInHand().getTypeId() == main.getInstance().getConfig().getInt("Item")) && (main.getInstance().getConfig().getIntegerList("Items").contains(((Player) event.getRightClicked()).getItemInHand().getTypeId()))) {
            // Both messages read the target's held item, so they must be sent before the slot is
            // cleared below, or they would name air.
            event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', main.playerMessage.replace("{ITEM}", ((Player) event.getRightClicked()).getItemInHand().getType().toString().toLowerCase().replace("_", " ")).replace("{TARGET}", event.getRightClicked().getName())));
            event.getRightClicked().sendMessage(ChatColor.translateAlternateColorCodes('&', main.targetMessage.replace("{ITEM}", ((Player) event.getRightClicked()).getItemInHand().getType().toString().toLowerCase().replace("_", " ")).replace("{PLAYER}", event.getPlayer().getName())));
            // The item is given to the confiscator first, then the target's held slot keeps only what did not fit.
            HashMap<Integer, ItemStack> leftover = event.getPlayer().getInventory().addItem(((Player) event.getRightClicked()).getItemInHand());
            ((Player) event.getRightClicked()).getInventory().setItem(((Player) event.getRightClicked()).getInventory().getHeldItemSlot(), leftover.getOrDefault(0, new ItemStack(Material.AIR)));
        }
    }

}
