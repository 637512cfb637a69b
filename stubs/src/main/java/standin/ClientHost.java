// Stand-in for Minecraft and Forge, written for this mod: the client side of the host.
package standin;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;

/** Client side: key presses, client ticks, and frames drawn into images. */
public final class ClientHost {
    /** GUI size in GUI pixels; a frame image is SCALE times larger. */
    public static final int WIDTH = 480, HEIGHT = 270, SCALE = 2;
    public static final List<KeyMapping> keys = new ArrayList<>();
    /** Overlays in drawing order; the game's own layers hold no overlay here. */
    public static final List<Map.Entry<String, IGuiOverlay>> overlays = new ArrayList<>();
    public static int mouseX, mouseY;
    private static boolean shiftDown;

    /** Fires the client registration events on the mod bus and builds the entity renderers. */
    public static void start(IEventBus modBus) {
        System.setProperty("java.awt.headless", "true");
        modBus.post(new RegisterKeyMappingsEvent(keys));
        Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>();
        modBus.post(new EntityRenderersEvent.RegisterRenderers(providers));
        Minecraft.m_91087_().m_91290_().load(providers);
        for (VanillaGuiOverlay v : VanillaGuiOverlay.values()) overlays.add(new SimpleEntry<>(v.id().toString(), null));
        modBus.post(new RegisterGuiOverlaysEvent(overlays));
    }

    public static void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** The player (and its level) the client plays as. */
    public static void setLocalPlayer(Player player) {
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_ = player;
        mc.f_91073_ = player.m_9236_();
    }

    /** Leaves the world: fires LoggingOut, then drops the player, level and screen. */
    public static void logOut() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_ = null;
        mc.f_91073_ = null;
        mc.f_91080_ = null;
    }

    /** Queues one press of a registered key; in-game keys are ignored while a screen is open. */
    public static void press(KeyMapping key) {
        if (!keys.contains(key)) throw new IllegalArgumentException("key mapping not registered");
        if (key.context.isActive()) key.clickCount++;
    }

    public static void setShiftDown(boolean down) { shiftDown = down; }

    public static boolean shiftDown() { return shiftDown; }

    /** Builds the client menu from the server's buffer and opens its registered screen. */
    public static void openMenu(MenuType<?> type, int id, Inventory inv, Component title, FriendlyByteBuf buf) {
        Screen screen = MenuScreens.create(type, type.create(id, inv, buf), inv, title);
        if (screen != null) screen.init(WIDTH, HEIGHT);
        Minecraft.m_91087_().f_91080_ = screen;
    }

    public static void closeScreen() { Minecraft.m_91087_().f_91080_ = null; }

    /**
     * One frame: the level render stages (into the kept buffer source, emptied first), then every
     * overlay and the open screen painted over a plain backdrop.
     */
    public static BufferedImage frame() {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91269_().m_110104_().vertices.clear();
        if (mc.f_91074_ != null) {
            Camera camera = new Camera(mc.f_91074_.m_146892_());
            for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values())
                MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), camera));
        }
        BufferedImage image = new BufferedImage(WIDTH * SCALE, HEIGHT * SCALE, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics g = new GuiGraphics(image, SCALE);
        g.m_280509_(0, 0, WIDTH, HEIGHT, 0xFF6F8FAF);
        ForgeGui gui = new ForgeGui();
        for (Map.Entry<String, IGuiOverlay> o : overlays)
            if (o.getValue() != null) o.getValue().render(gui, g, 1f, WIDTH, HEIGHT);
        if (mc.f_91080_ != null) mc.f_91080_.m_88315_(g, mouseX, mouseY, 1f);
        return image;
    }

    public static void savePng(BufferedImage image, Path file) throws IOException {
        if (file.getParent() != null) Files.createDirectories(file.getParent());
        ImageIO.write(image, "png", file.toFile());
    }

    private ClientHost() {}
}
