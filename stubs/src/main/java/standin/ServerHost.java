// Stand-in for the Minecraft/Forge host, written for this mod: the server side (world, tick, players).
package standin;

import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.ForgeRegistries;
import top.theillusivec4.curios.api.CuriosApi;

/** Host-internal: the integrated server with one overworld on flat ground. */
public final class ServerHost {
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.create(new ResourceLocation("minecraft", "dimension"), new ResourceLocation("minecraft", "overworld"));
    private static MinecraftServer server;
    private static ServerLevel level;

    private ServerHost() {}

    /** Registers the vanilla content (items, sounds, effects, player and zombie types) and makes the world. */
    public static void start() {
        Items.bootstrap();
        for (SoundEvent s : SoundEvents.ALL) ForgeRegistries.SOUND_EVENTS.register(s.location(), s);
        MobEffects.ALL.forEach((path, e) -> ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation("minecraft", path), e));
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", "player"), EntityType.PLAYER);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", "zombie"), EntityType.ZOMBIE);
        server = new MinecraftServer();
        level = new ServerLevel(server, OVERWORLD);
        server.addLevel(level);
    }

    public static MinecraftServer server() { return server; }

    public static ServerLevel level() { return level; }

    /** One server tick: ServerTickEvent START, every entity, dead ones out, END, game time + 1. */
    public static void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
        level.tickEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        level.advanceTime();
    }

    /** A new player at the origin: joins the level, becomes the client's player, logs in. */
    public static ServerPlayer spawnPlayer(String name) {
        ServerPlayer player = new ServerPlayer(server, level, name);
        level.m_7967_(player);
        ClientHost.setLocalPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** The player comes back after death as a new object: Clone, then PlayerRespawnEvent. */
    public static ServerPlayer respawn(ServerPlayer old) {
        ServerPlayer player = new ServerPlayer(server, level, old.m_6302_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old));
        old.m_146870_();
        level.m_7967_(player);
        ClientHost.setLocalPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    /** Uses the item in the hand unless it is cooling down; a different stack returned replaces it. */
    public static InteractionResultHolder<ItemStack> rightClick(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_41619_() || player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResultHolder.m_19098_(stack);
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(level, player, hand);
        if (result.object != stack) player.m_21008_(hand, result.object);
        return result;
    }

    public static boolean equipCurio(LivingEntity entity, ItemStack stack) { return CuriosApi.equip(entity, stack); }

    public static <T extends Entity> T spawn(T entity) {
        level.m_7967_(entity);
        return entity;
    }

    /** A zombie standing at the point. */
    public static Zombie zombie(double x, double y, double z) {
        Zombie zombie = EntityType.ZOMBIE.create(level);
        zombie.m_6034_(x, y, z);
        return spawn(zombie);
    }

    /** Registers a zombie-like mob type under another mod's id (a maid, a spore). */
    public static EntityType<Zombie> mobType(ResourceLocation id) {
        EntityType<Zombie> type = EntityType.Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER)
                .m_20699_(0.6F, 1.95F).m_20712_(id.m_135815_());
        ForgeRegistries.ENTITY_TYPES.register(id, type);
        return type;
    }

    public static void buildCreativeTabs(IEventBus modBus) { CreativeModeTabs.build(modBus); }

    public static List<ItemStack> tabContents(ResourceKey<CreativeModeTab> tab) { return CreativeModeTabs.contents(tab); }
}
