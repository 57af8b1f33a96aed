/*
 * Client-side handlers that register the Shattered skull model and GeckoLib renderers for two
 * entities. They also send a lift request when jump is pressed mid-glide, and add tooltip lines
 * for Shattered Reinforcement and for enchantments in the ralrirel namespace.
 */
package ralrirel.client;

import com.geckolib.model.DefaultedEntityGeoModel;
import com.geckolib.renderer.GeoEntityRenderer;
import com.geckolib.renderer.layer.builtin.AutoGlowingGeoLayer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import ralrirel.FlightEffects;
import ralrirel.LiftPayload;
import ralrirel.ShatteredHeadType;
import ralrirel.ShatteredReinforcement;
import ralrirel.RalriRel;

@EventBusSubscriber(modid = "ralrirel", value = Dist.CLIENT)
public final class SkiesClient {
    /**
     * Jump key state from the previous client tick, used to detect a fresh press.
     */
    private static boolean jump;

    @SubscribeEvent
    public static void skulls(EntityRenderersEvent.CreateSkullModels event) {
        // The factory ignores the model set and reloads the geometry from resources on each call.
        event.registerSkullModel(ShatteredHeadType.SHATTERED, set -> ShatteredHeadModel.create(), RalriRel.id("textures/entity/shattered.png"));
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer((EntityType) RalriRel.SHATTERED.get(), context -> {
            var renderer = new GeoEntityRenderer(context, new DefaultedEntityGeoModel(RalriRel.id("shattered")));
            // Each renderer draws the GeckoLib model for the given id with an AutoGlowingGeoLayer
            // on top.
            renderer.withRenderLayer(new AutoGlowingGeoLayer(renderer));
            return renderer;
        });
        event.registerEntityRenderer((EntityType) RalriRel.SKYWARDEN.get(), context -> {
            var renderer = new GeoEntityRenderer(context, new DefaultedEntityGeoModel(RalriRel.id("skywarden")));
            renderer.withRenderLayer(new AutoGlowingGeoLayer(renderer));
            return renderer;
        });
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) {
        var minecraft = Minecraft.getInstance();
        var down = minecraft.options.keyJump.isDown();
        // Sends at most once per press: the payload goes out only on a tick where the key is down
        // but was up on the previous tick. It also needs no open screen, a fall-flying player and
        // a void_lift level above 0. jump is updated on every tick regardless, so a key already
        // held when gliding starts sends nothing until it is released and pressed again.
        if (minecraft.player != null && minecraft.screen == null && down && !jump && minecraft.player.isFallFlying() && FlightEffects.level(minecraft.player, "void_lift") > 0) {
            ClientPacketDistributor.sendToServer(new LiftPayload());
        }
        jump = down;
    }

    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent event) {
        var stack = event.getItemStack();
        var reinforcement = ShatteredReinforcement.tier(stack);
        if (reinforcement > 0) {
            event.getToolTip().add(Component.literal(reinforcement == 2 ? "Shattered Reinforcement II (Head Enhanced)" : "Shattered Reinforcement I").withStyle(ChatFormatting.DARK_PURPLE));
            if (ShatteredReinforcement.armorSlot(stack) != null) {
                event.getToolTip().add(Component.literal((reinforcement == 2 ? "15%" : "10%") + " less explosion damage while worn").withStyle(ChatFormatting.GRAY));
            }
        }
        // Enchanted books keep their enchantments in STORED_ENCHANTMENTS and other items keep them
        // in ENCHANTMENTS; a missing component falls back to EMPTY, so the loop adds nothing.
        var enchantments = stack.getOrDefault(stack.is(Items.ENCHANTED_BOOK) ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        for (var enchantment : enchantments.keySet()) {
            // Only entries with a key in the ralrirel namespace add a line, with the translation
            // key built from the path; a path named lift gives tooltip.ralrirel.lift, and entries
            // without a key are skipped.
            enchantment.unwrapKey().filter(key -> key.identifier().getNamespace().equals("ralrirel")).ifPresent(key -> event.getToolTip().add(Component.translatable("tooltip.ralrirel." + key.identifier().getPath()).withStyle(ChatFormatting.GRAY)));
        }
    }
}
