/*
 * Checks the Crucible end to end through the host. Each test builds a player holding one,
 * right-clicks, and then checks four things: which mobs died, the stack's damage counter, the
 * sounds that played, and the client slice pieces, which it reads by flattening every vertex drawn
 * in a frame. Entities and sounds are reset per test by Scene.fresh, but slice pieces live on the
 * client across tests. That is why the slicing tests first tick 50 so older pieces expire before
 * anything is counted.
 */
package com.tordaria.doomsg;

import static org.junit.jupiter.api.Assertions.*;

import com.tordaria.doomsg.client.slice.ClientSliceManager;
import com.tordaria.doomsg.registry.ModItems;
import com.tordaria.doomsg.registry.ModSounds;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource.Vertex;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import standin.ClientHost;
import standin.Host;
import standin.ServerHost;

class CrucibleTest {
    /**
     * One hand constant is used to place, read back and right-click, so every assertion looks at
     * the same held stack.
     */
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    /**
     * With lastCharge, the counter is set to one below the bound m_41776_ returns, so the next
     * killing swing spends the final charge and triggers the depleted swap.
     */
    private static ServerPlayer holdingCrucible(boolean lastCharge) {
        ServerPlayer player = Scene.fresh();
        ItemStack crucible = new ItemStack(ModItems.CRUCIBLE.get());
        if (lastCharge) crucible.m_41721_(crucible.m_41776_() - 1);
        player.m_21008_(HAND, crucible);
        return player;
    }

    /**
     * Compares by reference, so callers must pass the registered SoundEvent object obtained with
     * get(), not an equal copy.
     */
    private static boolean played(List<Level.PlayedSound> sounds, SoundEvent sound) {
        return sounds.stream().anyMatch(s -> s.sound() == sound);
    }

    /**
     * Collects the item's tooltip lines for the stack with the NORMAL flag and flattens each
     * Component to its plain string, so tests compare text rather than component objects.
     */
    private static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.m_41720_().m_7373_(stack, ServerHost.level(), lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    /** Job 20: a swing kills non-players in the sphere ahead and costs one durability; a swing without kills costs none. */
    @Test
    void swingKillsMobsInTheSphereAhead() {
        ServerPlayer player = holdingCrucible(false);
        ItemStack crucible = player.m_21120_(HAND);
        Zombie ahead = ServerHost.zombie(0, 0, 2), edge = ServerHost.zombie(2, 0, 4);
        // ahead and edge must die while behind and corner survive; corner lies one block further
        // out than edge on both x and z, so the sphere's boundary falls between them.
        Zombie behind = ServerHost.zombie(0, 0, -2), corner = ServerHost.zombie(3, 0, 5); // in the box, out of the sphere
        // A second player in front of the swing must stay at full health, proving players are
        // skipped.
        ServerPlayer other = ServerHost.spawn(new ServerPlayer(ServerHost.server(), ServerHost.level(), "Other"));
        other.m_6034_(0, 0, 3);

        ServerHost.rightClick(player, HAND);
        assertTrue(ahead.m_21224_() && edge.m_21224_());
        assertFalse(behind.m_21224_() || corner.m_21224_());
        assertEquals(other.m_21233_(), other.health());
        // Several kills in one swing still cost exactly one durability.
        assertEquals(1, crucible.m_41773_());
        assertTrue(played(ServerHost.level().sounds, ModSounds.CRUCIBLE_SWING.get()));

        Zombie late = ServerHost.zombie(0, 0, 2);
        // An immediate second click is inside the cooldown, so the fresh zombie survives; it is
        // then removed so the next swing kills nothing.
        ServerHost.rightClick(player, HAND); // cooling down
        assertFalse(late.m_21224_());
        ServerHost.level().removeEntity(late);
        // Ten ticks are enough to end the cooldown, and the sound list is cleared so only the next
        // swing's sounds are seen.
        Host.tick(10);
        ServerHost.level().sounds.clear();
        ServerHost.rightClick(player, HAND);
        // A swing with no kill leaves the counter at 1 yet still plays the swing sound.
        assertEquals(1, crucible.m_41773_());
        assertTrue(played(ServerHost.level().sounds, ModSounds.CRUCIBLE_SWING.get()));
        assertEquals(List.of("Right-click: cleave everything in front of you.", "Each swing that kills uses one charge."),
                tooltip(crucible));
    }

    /** Job 20: the last charge swaps in the depleted Crucible, which does nothing. */
    @Test
    void lastChargeLeavesADepletedCrucible() {
        ServerPlayer player = holdingCrucible(true);
        ServerHost.zombie(0, 0, 2);
        ServerHost.rightClick(player, HAND);
        // The hand is read again because the swap puts a new stack there; the stack built in the
        // helper is not the depleted one.
        ItemStack depleted = player.m_21120_(HAND);
        assertTrue(depleted.m_150930_(ModItems.CRUCIBLE_DEPLETED.get()));
        // The no-energy sound is checked in the player's own sound list, not the level's.
        assertTrue(played(player.sounds, ModSounds.CRUCIBLE_NO_ENERGY.get()));

        Host.tick(10);
        ServerHost.level().sounds.clear();
        Zombie zombie = ServerHost.zombie(0, 0, 2);
        ServerHost.rightClick(player, HAND);
        assertFalse(zombie.m_21224_());
        // A depleted swing kills nothing and plays nothing in the level.
        assertTrue(ServerHost.level().sounds.isEmpty());
        assertEquals(List.of("Out of energy."), tooltip(depleted));
    }

    /**
     * Renders one client frame, then merges the vertex lists of every render type into one list.
     */
    private static List<Vertex> frame() {
        ClientHost.frame();
        return Minecraft.m_91087_().m_91269_().m_110104_().vertices.values().stream().flatMap(List::stream).toList();
    }

    /** Job 21: a Crucible kill cuts the body into two capped pieces that fly apart, drawn until 50 ticks. */
    @Test
    void killIsSlicedIntoTwoTumblingPieces() {
        ServerPlayer player = holdingCrucible(false);
        // Pieces last 50 ticks, so this clears any left by earlier tests before counting.
        Host.tick(50); // pieces of earlier kills expire
        Zombie zombie = ServerHost.zombie(0, 0, 2);
        ServerHost.rightClick(player, HAND);
        assertTrue(zombie.isRemoved());
        frame();
        Map<RenderType, List<Vertex>> drawn = Minecraft.m_91087_().m_91269_().m_110104_().vertices;
        // two caps of two triangles; entity render types draw quads, four corners per triangle
        assertEquals(2 * 2 * 4, drawn.get(RenderType.m_110458_(ClientSliceManager.CAP_TEXTURE)).size());

        Host.tick(20); // the cut plane is vertical, across the look direction (+z): the halves fly along x
        List<Vertex> apart = frame();
        // After 20 ticks, every vertex is more than one block from x = 0, some on each side, and
        // all below y = 0: the halves have separated along x and fallen.
        assertTrue(apart.stream().allMatch(v -> Math.abs(v.x()) > 1));
        assertTrue(apart.stream().anyMatch(v -> v.x() < 0) && apart.stream().anyMatch(v -> v.x() > 0));
        assertTrue(apart.stream().allMatch(v -> v.y() < 0));
        // Twenty plus 29 makes 49 ticks of age, still drawn; the next tick reaches 50 and nothing
        // is drawn.
        Host.tick(29);
        assertFalse(frame().isEmpty());
        Host.tick(1);
        assertTrue(frame().isEmpty());
    }

    /** Job 21: at most 64 pieces exist at once; the halves of further kills are dropped; logging out clears them. */
    @Test
    void atMost64PiecesAreKept() {
        ServerPlayer player = holdingCrucible(false);
        Host.tick(50);
        // Forty zombies at one spot give 80 halves in one swing; only 64 pieces are kept, so 16
        // are dropped.
        for (int i = 0; i < 40; i++) ServerHost.zombie(0, 0, 2);
        ServerHost.rightClick(player, HAND);
        frame();
        // 64 pieces × 2 triangles × 4 corners = 512 cap vertices.
        assertEquals(64 * 2 * 4, Minecraft.m_91087_().m_91269_().m_110104_().vertices
                .get(RenderType.m_110458_(ClientSliceManager.CAP_TEXTURE)).size());
        // The cap limits only the pieces; every zombie is still killed.
        assertTrue(ServerHost.level().entities().stream().noneMatch(e -> e instanceof Zombie));
        ClientHost.logOut(); // leaving the world drops every piece
        // The local player is restored after logging out so a frame still renders, and it draws no
        // pieces.
        ClientHost.setLocalPlayer(player);
        assertTrue(frame().isEmpty());
    }
}
