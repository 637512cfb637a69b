// Stand-in for Curios, written for this mod.
package top.theillusivec4.curios.api;

import net.minecraft.world.entity.LivingEntity;

/** Which curio slot of which entity. */
public record SlotContext(String identifier, LivingEntity entity, int index) {}
