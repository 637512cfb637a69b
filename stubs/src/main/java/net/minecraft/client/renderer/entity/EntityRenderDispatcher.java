// Stand-in for Minecraft, written for this mod.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import standin.BoxRenderer;

/** The renderer of each entity type. */
public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    /** Host: builds the registered renderers. */
    public void load(Map<EntityType<?>, EntityRendererProvider<?>> providers) {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context();
        providers.forEach((type, provider) -> renderers.put(type, provider.create(context)));
    }

    /** The type's renderer; a living type without one is drawn as its bounding box. */
    public EntityRenderer<?> m_114382_(Entity entity) {
        EntityRenderer<?> r = renderers.get(entity.m_6095_());
        if (r == null && entity instanceof LivingEntity)
            renderers.put(entity.m_6095_(), r = new BoxRenderer(new EntityRendererProvider.Context()));
        return r;
    }
}
