/*
 * Recognises maid entities by their exact registry id, and only while the maid mod is loaded; the
 * immunity check uses the same test.
 */
package com.tordaria.doomsg.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.fml.ModList;

/**
 * 女仆兼容层：按实体注册 ID 判定是否为 touhou_little_maid:maid。
 * <p>
 * 仅在该 mod 已加载时才会判定为真。
 */
public final class MaidCompat {

    public static final String MOD_ID = "touhou_little_maid";
    public static final String MAID_PATH = "maid";
    /**
     * Caches the mod-loaded lookup after the first call, and volatile makes the cached value
     * visible to other threads.
     */
    private static volatile Boolean loaded;

    private static boolean modLoaded() {
        if (loaded == null) {
            loaded = ModList.get().isLoaded(MOD_ID);
        }
        return loaded;
    }

    public static boolean isMaid(Entity entity) {
        if (entity == null || !modLoaded()) return false;
        ResourceLocation key = EntityType.m_20613_(entity.m_6095_());
        // True only when the namespace is MOD_ID and the path is MAID_PATH.
        return key != null && MOD_ID.equals(key.m_135827_()) && MAID_PATH.equals(key.m_135815_());
    }

    /** 女仆统一免疫。 */
    public static boolean isImmune(Entity entity) {
        return isMaid(entity);
    }

    private MaidCompat() {}
}
