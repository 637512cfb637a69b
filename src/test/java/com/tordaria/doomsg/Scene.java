package com.tordaria.doomsg;

import com.tordaria.doomsg.registry.ModItems;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.items.ItemStackHandler;
import standin.ClientHost;
import standin.Host;
import standin.ServerHost;

/** Test scene: the mod booted once in the stand-in host, then an empty world and a new player per test. */
public final class Scene {
    private static boolean booted;

    /** Boots once (from a fresh config dir), empties the level and its records, and logs a new player in. */
    public static ServerPlayer fresh() {
        if (!booted) {
            deleteTree(Host.gameDir);
            // The maid mod counts as present, so maid scenes can be set up.
            ModList.get().add("touhou_little_maid");
            Host.boot();
            booted = true;
        }
        ClientHost.closeScreen();
        ClientHost.setShiftDown(false);
        for (Entity e : List.copyOf(ServerHost.level().entities())) ServerHost.level().removeEntity(e);
        ServerHost.level().sounds.clear();
        ServerHost.level().explosions.clear();
        return ServerHost.spawnPlayer("Tester");
    }

    /** A shoulder cannon with the given items in its slots (3 slots), worn by the player. */
    public static ItemStack wearCannon(ServerPlayer player, Item... slotItems) {
        ItemStack cannon = new ItemStack(ModItems.SHOULDER_CANNON.get());
        ItemStackHandler slots = new ItemStackHandler(3);
        for (int i = 0; i < slotItems.length; i++) slots.setStackInSlot(i, new ItemStack(slotItems[i]));
        cannon.m_41784_().m_128365_("Inventory", slots.serializeNBT());
        ServerHost.equipCurio(player, cannon);
        return cannon;
    }

    private static void deleteTree(Path dir) {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Scene() {}
}
