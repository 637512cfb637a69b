/*
 * Registers a `/doom` command tree on the Forge event bus with two subcommands. `reload` re-reads
 * the mod's common config file from disk, and `pvp` writes a boolean into the PVP setting and
 * saves it. Each handler reports its outcome back to the command source. Both catch any Throwable,
 * so a config failure becomes a chat message rather than a command exception.
 */
package com.tordaria.doomsg.command;

import com.electronwill.nightconfig.core.file.FileConfig;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.tordaria.doomsg.Config;
import com.tordaria.doomsg.DoomSG;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * /doom reload             —— 重载本模组配置文件
 * /doom pvp &lt;true|false&gt; —— 开关 PVP（写入配置并保存）
 */
@Mod.EventBusSubscriber(modid = "doom_sg", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DoomCommands {

    @SubscribeEvent
    public static void onRegister(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Both subcommands carry a `requires` predicate with argument 2, so a source that fails it
        // cannot run them. The `pvp` literal has no `executes` of its own, so the boolean `value`
        // argument is mandatory.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_("doom")
                // /doom reload
                .then(Commands.m_82127_("reload")
                        .requires(src -> src.m_6761_(2))
                        .executes(DoomCommands::reload))
                // /doom pvp <true|false>
                .then(Commands.m_82127_("pvp")
                        .requires(src -> src.m_6761_(2))
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(ctx -> setPvp(ctx, BoolArgumentType.getBool(ctx, "value")))));

        dispatcher.register(root);
    }

    /** 设置 PVP 开关并保存配置。 */
    private static int setPvp(CommandContext<CommandSourceStack> ctx, boolean value) {
        try {
            // The value is set before `save`, so the written file holds the new value. If `save`
            // then throws, the in-memory setting has already changed even though the catch reports
            // a failure.
            Config.PVP_ENABLED.set(value);
            Config.SPEC.save(); // 持久化到配置文件
            ctx.getSource().m_288197_(
                    () -> Component.m_237113_("[DOOM SG] PVP 已" + (value ? "开启" : "关闭") + "。"), true);
        } catch (Throwable t) {
            ctx.getSource().m_81352_(Component.m_237113_("[DOOM SG] 设置 PVP 失败: " + t.getMessage()));
        }
        // Returns 1 on both success and caught failure, so the command result cannot be used to
        // tell them apart.
        return 1;
    }

    /** 重载配置：从文件重新读取本模组的 COMMON 配置（不影响其它模组）。 */
    private static int reload(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack src = ctx.getSource();
        try {
            // Reloading only happens when the config holder exists and its data is a `FileConfig`.
            // In every other case the else branch sends an error and nothing is read.
            if (DoomSG.COMMON_CONFIG != null
                    && DoomSG.COMMON_CONFIG.getConfigData() instanceof FileConfig fc) {
                fc.load(); // 从磁盘重载该 toml 文件
                // Runs only after `load` returns normally; if `load` throws, this is skipped and
                // the catch below reports the exception message.
                Config.SPEC.afterReload(); // 通知本模组配置已重载
                src.m_288197_(
                        () -> Component.m_237113_("[DOOM SG] 已重载本模组配置 (doom_sg-common.toml)。"), true);
            } else {
                src.m_81352_(Component.m_237113_("[DOOM SG] 无法访问配置数据，重载失败。"));
            }
        } catch (Throwable t) {
            src.m_81352_(Component.m_237113_("[DOOM SG] 配置重载失败: " + t.getMessage()));
        }
        return 1;
    }

    /**
     * Static-only holder; not meant to be instantiated.
     */
    private DoomCommands() {}
}
