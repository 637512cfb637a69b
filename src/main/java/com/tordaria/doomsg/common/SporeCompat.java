/*
 * Treats an entity as a spore when the namespace of its registry id equals the spore mod id from
 * Config and that mod is loaded.
 */
package com.tordaria.doomsg.common;

import com.tordaria.doomsg.Config;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.fml.ModList;

/** 孢子 mod 联动：实体注册 ID 的命名空间为配置中的孢子 mod（且该 mod 已加载）即视为孢子。 */
public final class SporeCompat {

    public static boolean isSpore(Entity entity) {
        if (entity == null) return false;
        String modId = Config.SPORE_MOD_ID.get();
        // A null or empty configured id turns the check off, and the loaded state is queried again
        // on every call.
        if (modId == null || modId.isEmpty() || !ModList.get().isLoaded(modId)) return false;
        ResourceLocation key = EntityType.m_20613_(entity.m_6095_());
        return key != null && modId.equals(key.m_135827_());
    }

    private SporeCompat() {}
}
