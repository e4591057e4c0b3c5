// Stand-in for the Bukkit server API (stubs/): a player's 36 slots and the held one.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {

    private final ItemStack[] slots = new ItemStack[36];
    private final int heldItemSlot = 0;

    public int getSize() {
        return slots.length;
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    /** The stack in that slot, or null when it is empty. */
    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item == null || item.getType() == Material.AIR ? null : item;
    }

    /**
     * Adds copies of the stacks: first onto stacks of the same material, then into the first empty slots.
     * Returns what did not fit, by the index of its stack in items.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int index = 0; index < items.length; index++) {
            ItemStack item = items[index];
            int left = item.getType() == Material.AIR ? 0 : item.getAmount();
            int max = item.getType().getMaxStackSize();
            for (int i = 0; i < slots.length && left > 0; i++) {
                if (slots[i] != null && slots[i].getType() == item.getType() && slots[i].getAmount() < max) {
                    int moved = Math.min(left, max - slots[i].getAmount());
                    slots[i].setAmount(slots[i].getAmount() + moved);
                    left -= moved;
                }
            }
            for (int i = 0; i < slots.length && left > 0; i++) {
                if (slots[i] == null) {
                    slots[i] = new ItemStack(item.getType(), Math.min(left, max));
                    left -= slots[i].getAmount();
                }
            }
            if (left > 0) {
                leftover.put(index, new ItemStack(item.getType(), left));
            }
        }
        return leftover;
    }

    /** Takes the amount of each stack's material away, from the first slots that hold it. */
    public void removeItem(ItemStack... items) {
        for (ItemStack item : items) {
            int left = item.getAmount();
            for (int i = 0; i < slots.length && left > 0; i++) {
                if (slots[i] != null && slots[i].getType() == item.getType()) {
                    int taken = Math.min(left, slots[i].getAmount());
                    slots[i].setAmount(slots[i].getAmount() - taken);
                    left -= taken;
                    if (slots[i].getAmount() == 0) {
                        slots[i] = null;
                    }
                }
            }
        }
    }
}
