// Stand-in for Minecraft, written for this mod.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The client. In the integrated stand-in host its player and level are the server's. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Player f_91074_;
    public Level f_91073_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    /** The open screen, or null. */
    public Screen f_91080_;
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public static Minecraft m_91087_() { return INSTANCE; }

    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }

    public RenderBuffers m_91269_() { return renderBuffers; }
}
