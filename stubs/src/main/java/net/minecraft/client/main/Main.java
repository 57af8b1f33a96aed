// The start: a single-player game that loads the mod, then prints what the mod registered.
package net.minecraft.client.main;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class Main {
    /**
     * Ignores its arguments and runs no game loop, unlike Minecraft's Main; it starts the game
     * once and prints what mods registered outside the minecraft namespace.
     */
    public static void main(String[] args) {
        Minecraft minecraft = Minecraft.start();
        var server = minecraft.getSingleplayerServer();
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES) print(registry);
        print(server.registryAccess().lookupOrThrow(Registries.ENCHANTMENT));
        print(server.registryAccess().lookupOrThrow(Registries.STRUCTURE));
        System.out.println("recipes: " + server.getRecipeManager().recipes().keySet());
        CreativeModeTabs.TABS.forEach((key, tab) -> System.out.println("tab " + key.identifier() + ": " + tab.displayItems));
        SpawnPlacements.DATA.forEach((type, data) -> System.out.println("spawn placement " + type + " on the ground, heightmap " + data.heightmap()));
        RegisterPayloadHandlersEvent.PAYLOADS.keySet().forEach(id -> System.out.println("payload channel " + id));
        ModLoader.posted(EntityRenderersEvent.RegisterRenderers.class).renderers.keySet().forEach(type -> System.out.println("renderer " + type));
        ModLoader.posted(EntityRenderersEvent.CreateSkullModels.class).skullModels.keySet().forEach(type -> System.out.println("skull model " + type.getSerializedName()));
    }
    private static void print(Registry<?> registry) {
        registry.keySet().stream().filter(id -> !id.getNamespace().equals("minecraft")).forEach(id -> System.out.println(registry.key().identifier() + " " + id));
    }
}
