/*
 * Tests the /doom command and the common config file it reads and writes. Commands run through
 * Host.command at a given permission level, and their results land in the source's successes and
 * failures lists. file() loads FILE afresh on each call, so assertions see what was saved, not
 * only the in-memory values. Each test restores the values or the file text it changes, because
 * all tests share one config.
 */
package com.tordaria.doomsg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.Host;

class CommandsConfigTest {
    private static final Path FILE = Host.gameDir.resolve("config/doom_sg-common.toml");

    private static CommentedFileConfig file() {
        // A new config object is loaded on each call, so it reflects the latest save.
        CommentedFileConfig c = CommentedFileConfig.of(FILE);
        c.load();
        return c;
    }

    private static void assertRejected(CommandSourceStack src) {
        // Rejected means no success at all and at least one failure.
        assertTrue(src.successes.isEmpty());
        assertFalse(src.failures.isEmpty());
    }

    /** Job 26: /doom pvp sets the value and saves it to the file. */
    @Test
    void pvpCommandSetsAndSaves() {
        ServerPlayer player = Scene.fresh();
        boolean before = Config.PVP_ENABLED.get();
        try {
            // Level 2 is enough to run the command. The flipped value must appear both in memory
            // and under general.pvpEnabled in the file.
            CommandSourceStack src = Host.command(player, 2, "/doom pvp " + !before);
            assertEquals(!before, Config.PVP_ENABLED.get());
            assertEquals(!before, file().get("general.pvpEnabled"));
            // The word in the success message follows the value before the change.
            assertEquals("[DOOM SG] PVP 已" + (before ? "关闭" : "开启") + "。", src.successes.get(0).getString());
        } finally {
            Config.PVP_ENABLED.set(before);
            // Saving after the restore makes the file match memory again for later tests.
            Config.SPEC.save();
        }
    }

    /** Job 26: below permission level 2, or with bad or missing arguments, nothing runs. */
    @Test
    void commandsNeedLevelTwoAndValidInput() {
        ServerPlayer player = Scene.fresh();
        boolean before = Config.PVP_ENABLED.get();
        // Level 1 is refused for both subcommands. Level 4 still refuses a non-boolean argument, a
        // missing argument and the bare command, and afterwards neither memory nor the file has
        // changed.
        assertRejected(Host.command(player, 1, "/doom pvp " + !before));
        assertRejected(Host.command(player, 1, "/doom reload"));
        assertRejected(Host.command(player, 4, "/doom pvp maybe"));
        assertRejected(Host.command(player, 4, "/doom pvp"));
        assertRejected(Host.command(player, 4, "/doom"));
        assertEquals(before, Config.PVP_ENABLED.get());
        assertEquals(before, file().get("general.pvpEnabled"));
    }

    /** Jobs 26, 27: /doom reload rereads the file; out-of-range numbers are clamped, bad colours refused, both saved. */
    @Test
    void reloadRereadsAndCorrectsTheFile() throws Exception {
        ServerPlayer player = Scene.fresh();
        // The whole file text is kept, written back in finally, and reloaded so memory matches the
        // file again.
        String original = Files.readString(FILE);
        try {
            try (CommentedFileConfig c = file()) {
                // 3 is in range and kept; 999 is clamped to 64; a cone of 0.0 is raised to 1.0.
                // "FF80" is replaced with "FF8000", "#00ff00" is accepted as written, and the
                // integer 123456 is replaced with "0D0D0D".
                c.set("frag.maxCharges", 3);
                c.set("ice.maxCharges", 999);
                c.set("blood_punch.coneDegrees", 0.0);
                c.set("frag.trailColor", "FF80");
                c.set("ice.trailColor", "#00ff00");
                c.set("blood_punch.sweepColor2", 123456);
                c.save();
            }
            CommandSourceStack src = Host.command(player, 2, "/doom reload");
            assertEquals("[DOOM SG] 已重载本模组配置 (doom_sg-common.toml)。", src.successes.get(0).getString());
            assertEquals(3, Config.FRAG_MAX.get());
            assertEquals(64, Config.ICE_MAX.get());
            assertEquals(1.0, Config.BP_CONE_DEGREES.get());
            assertEquals("FF8000", Config.FRAG_TRAIL_COLOR.get());
            assertEquals("#00ff00", Config.ICE_TRAIL_COLOR.get());
            assertEquals("0D0D0D", Config.BP_SWEEP_COLOR2.get());
            // The corrected values are also written back to the file by the reload.
            try (CommentedFileConfig c = file()) {
                assertEquals(64, c.<Integer>get("ice.maxCharges"));
                assertEquals("FF8000", c.get("frag.trailColor"));
            }
        } finally {
            Files.writeString(FILE, original);
            Host.command(player, 2, "/doom reload");
        }
    }

    /** Job 27: a configured item id resolves to its item; unknown, malformed or air ids fall back. */
    @Test
    void itemIdsResolveWithFallbacks() {
        Scene.fresh();
        String before = Config.DIAMOND_ITEM.get();
        try {
            // A valid id resolves to its item. Each bad id returns the fallback, and the failure
            // message names the id that broke.
            Config.DIAMOND_ITEM.set("minecraft:beacon");
            assertSame(Items.f_42065_, Config.resolveItem(Config.DIAMOND_ITEM, Items.f_41959_));
            for (String bad : new String[] {"minecraft:no_such_item", "Not An Id!", "minecraft:air"}) {
                Config.DIAMOND_ITEM.set(bad);
                assertSame(Items.f_41959_, Config.resolveItem(Config.DIAMOND_ITEM, Items.f_41959_), bad);
            }
        } finally {
            Config.DIAMOND_ITEM.set(before);
        }
    }
}
