// Stand-in for the Minecraft/Forge host, written for this mod: the loader (boot, tick, command).
package standin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/** Host-internal: boots the mod found on the classpath as an integrated client + server. */
public final class Host {
    /** Where config/ lives; set before boot() (default: system property standin.gameDir, else "run"). */
    public static Path gameDir = Path.of(System.getProperty("standin.gameDir", "run"));
    private static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();
    private static Object mod;

    private Host() {}

    /** Loads the mod once: world, mod construction, subscribers, registries, configs, setup, client, tabs, commands. */
    public static synchronized void boot() {
        if (mod != null) return;
        ServerHost.start();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        List<Class<?>> classes = modClasses();
        Class<?> main = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst()
                .orElseThrow(() -> new IllegalStateException("No @Mod class on the classpath"));
        String modId = main.getAnnotation(Mod.class).value();
        ModLoadingContext.get().activeModId = modId;
        try {
            mod = main.getConstructor().newInstance();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Constructing " + modId + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (s == null || !s.modid().equals(modId) || !Arrays.asList(s.value()).contains(DistExecutor.SIDE)) continue;
            (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        // Only these six registries get a RegisterEvent, in this order; Forge fires one for every
        // registry, so entries a DeferredRegister holds for any other registry are never added
        // here.
        Stream.of(ForgeRegistries.SOUND_EVENTS, ForgeRegistries.MOB_EFFECTS, ForgeRegistries.ITEMS,
                ForgeRegistries.ENTITY_TYPES, ForgeRegistries.MENU_TYPES, ForgeRegistries.RECIPE_SERIALIZERS)
                .forEach(r -> modBus.post(new RegisterEvent(r)));
        for (ModConfig config : ModLoadingContext.get().configs) {
            // Every config, SERVER ones included, is loaded from config/ at boot, whereas Forge
            // loads SERVER configs from the world's serverconfig folder when a server starts.
            config.load(gameDir.resolve("config"));
            modBus.post(new ModConfigEvent.Loading(config));
        }
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        ClientHost.start(modBus);
        ServerHost.buildCreativeTabs(modBus);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(COMMANDS));
    }

    /** Every class under the classpath root(s) that hold META-INF/mods.toml, loaded uninitialised. */
    private static List<Class<?>> modClasses() {
        ClassLoader loader = Host.class.getClassLoader();
        return Resources.find("META-INF/mods.toml").stream().map(p -> p.getParent().getParent())
                .flatMap(root -> {
                    try (Stream<Path> files = Files.walk(root)) {
                        return files.map(f -> root.relativize(f).toString()).filter(n -> n.endsWith(".class") && !n.contains("-"))
                                .map(n -> n.substring(0, n.length() - 6).replace('/', '.').replace('\\', '.')).toList().stream();
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                })
                .<Class<?>>map(name -> {
                    try {
                        return Class.forName(name, false, loader);
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                }).toList();
    }

    /** n game ticks: the server's, then the client's. */
    public static void tick(int n) {
        for (int i = 0; i < n; i++) {
            ServerHost.tick();
            ClientHost.tick();
        }
    }

    /** Runs a chat command as the player; a syntax or permission error becomes a failure message. */
    public static CommandSourceStack command(ServerPlayer player, int permissionLevel, String line) {
        CommandSourceStack source = new CommandSourceStack(player, permissionLevel);
        try {
            COMMANDS.execute(line.startsWith("/") ? line.substring(1) : line, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
        }
        return source;
    }
}
