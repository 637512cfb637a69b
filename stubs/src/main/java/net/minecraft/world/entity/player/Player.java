// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A player: named, with inventory (hands are its selected and offhand slots), abilities, cooldowns. */
public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    /**
     * Starts null in this stub. In Minecraft, the player constructor sets containerMenu to the
     * player's own inventory menu.
     */
    public AbstractContainerMenu f_36096_;  // containerMenu
    /** Host: sounds played to this player only. */
    public final List<Level.PlayedSound> sounds = new ArrayList<>();

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        addAttribute(Attributes.f_22281_, 1.0);
    }

    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public ItemCooldowns m_36335_() { return cooldowns; }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return inventory.m_8020_(hand == InteractionHand.MAIN_HAND ? inventory.selected : 36);
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : 36, stack);
    }

    /** playSound (heard by this player). */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        sounds.add(new Level.PlayedSound(null, m_20185_(), m_20186_(), m_20189_(), sound, SoundSource.PLAYERS, volume, pitch));
    }

    @Override public String m_6302_() { return name; }

    @Override protected float eyeHeight() { return 1.62F; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        cooldowns.tick();
    }
}
