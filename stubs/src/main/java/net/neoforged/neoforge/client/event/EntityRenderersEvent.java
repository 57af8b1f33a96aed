// Stand-in for NeoForge: keeps the renderer and skull model factories that mods hand in.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.object.skull.SkullModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.SkullBlock;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class EntityRenderersEvent extends Event implements IModBusEvent {
    public static class RegisterRenderers extends EntityRenderersEvent {
        public final Map<EntityType<?>, EntityRendererProvider<?>> renderers = new LinkedHashMap<>();
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) { renderers.put(type, provider); }
    }
    public static class CreateSkullModels extends EntityRenderersEvent {
        public record SkullModelFactory(Function<EntityModelSet, ? extends SkullModel> factory, Identifier texture) {}
        public final Map<SkullBlock.Type, SkullModelFactory> skullModels = new LinkedHashMap<>();
        public void registerSkullModel(SkullBlock.Type type, Function<EntityModelSet, ? extends SkullModel> factory, Identifier texture) { skullModels.put(type, new SkullModelFactory(factory, texture)); }
    }
}
