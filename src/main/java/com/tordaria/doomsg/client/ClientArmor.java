package com.tordaria.doomsg.client;

/** Client-side mirror of the player's bonus armor and its cap. */
public final class ClientArmor {

    /**
     * Both values start at 0, so ArmorHud draws nothing until the first set().
     */
    private static float armor = 0f;
    private static float max = 0f;

    /** Stores the player's current bonus armor and active max. */
    public static void set(float newArmor, float newMax) { armor = newArmor; max = newMax; }

    public static float armor() { return armor; }
    public static float max() { return max; }

    private ClientArmor() {}
}
