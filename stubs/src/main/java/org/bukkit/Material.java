// Stand-in for the Bukkit server API (stubs/): a few materials with their numeric ids and stack sizes.
package org.bukkit;

public enum Material {
    AIR(0, 0),
    BEDROCK(7, 64),
    DIAMOND(264, 64),
    GOLD_INGOT(266, 64),
    DIAMOND_SWORD(276, 1),
    STICK(280, 64);

    private final int id;
    private final int maxStackSize;

    Material(int id, int maxStackSize) {
        this.id = id;
        this.maxStackSize = maxStackSize;
    }

    public int getId() {
        return id;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    /** The material with this id, or null when there is none. */
    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
