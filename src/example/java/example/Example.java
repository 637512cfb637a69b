/*
 * Sets up one player wearing a shoulder cannon and one zombie, presses the SLOT_1 key and runs the
 * game for 40 ticks. The cannon's loadout is written straight into its "Inventory" tag before it
 * is equipped, so nothing goes through the cannon menu. Zombie health is printed before and after
 * the ticks. It then prints the sounds played in the level and those sent to the player, and saves
 * the client frame as a PNG.
 */
package example;

import com.tordaria.doomsg.client.KeyBinds;
import com.tordaria.doomsg.registry.ModItems;
import java.nio.file.Path;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.items.ItemStackHandler;
import standin.ClientHost;
import standin.Host;
import standin.ServerHost;

/** Boots the mod in the stand-in host and fires a frag grenade from cannon slot 1 at a zombie. */
public final class Example {
    public static void main(String[] args) throws Exception {
        Host.boot();
        ServerPlayer player = ServerHost.spawnPlayer("Slayer");
        ItemStack cannon = new ItemStack(ModItems.SHOULDER_CANNON.get());
        // Three slots, and only slot 0 is filled. The serialized handler is stored under
        // "Inventory", the same layout CannonItemTest.cannon builds and reads back.
        ItemStackHandler slots = new ItemStackHandler(3);
        slots.setStackInSlot(0, new ItemStack(Items.f_42613_));
        cannon.m_41784_().m_128365_("Inventory", slots.serializeNBT());
        // The cannon is equipped as a curio, not put in a hand, before the key press.
        ServerHost.equipCurio(player, cannon);
        player.m_150109_().add(new ItemStack(Items.f_42613_, 8));
        // The player looks along +z; the zombie stands four blocks ahead.
        Zombie zombie = ServerHost.zombie(0, 0, 4);
        System.out.println("zombie health before: " + zombie.health());

        ClientHost.press(KeyBinds.SLOT_1);
        // 40 ticks, two seconds at 20 ticks per second, give the shot time to resolve before
        // health is read again.
        Host.tick(40);

        System.out.println("zombie health after: " + zombie.health());
        ServerHost.level().sounds.forEach(s -> System.out.println("sound: " + s));
        player.sounds.forEach(s -> System.out.println("sound to player: " + s));
        Path png = Path.of("run", "hud.png");
        // The frame is taken after the ticks, so the HUD shows the state after the shot.
        ClientHost.savePng(ClientHost.frame(), png);
        System.out.println("HUD frame saved to " + png.toAbsolutePath());
    }

    private Example() {}
}
