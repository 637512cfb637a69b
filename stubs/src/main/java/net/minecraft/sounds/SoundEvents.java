// Stand-in for Minecraft, written for this mod.
package net.minecraft.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

/** The vanilla sounds the mod plays. */
public final class SoundEvents {
    /** Host: every sound below, for the registry. */
    public static final List<SoundEvent> ALL = new ArrayList<>();

    public static final SoundEvent f_11677_ = reg("item.armor.equip_generic");
    public static final SoundEvent f_11852_ = reg("entity.enderman.teleport");
    public static final SoundEvent f_11857_ = reg("entity.ender_pearl.throw");
    public static final SoundEvent f_11894_ = reg("entity.ender_dragon.shoot");
    public static final SoundEvent f_11913_ = reg("entity.generic.explode");
    public static final SoundEvent f_11937_ = reg("block.fire.extinguish");
    public static final SoundEvent f_12275_ = reg("entity.player.levelup");
    public static final SoundEvent f_12288_ = reg("block.portal.trigger");
    public static final SoundEvent f_12473_ = reg("entity.snowball.throw");
    public static final SoundEvent f_12557_ = reg("entity.wither.break_block");
    public static final SoundEvent f_12558_ = reg("entity.wither.shoot");

    /**
     * This only adds to ALL, whereas Minecraft registers each sound in its built-in sound event
     * registry.
     */
    private static SoundEvent reg(String path) {
        SoundEvent s = SoundEvent.m_262824_(new ResourceLocation("minecraft", path));
        ALL.add(s);
        return s;
    }

    private SoundEvents() {}
}
