// Stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class CreativeModeTabs {
    /**
     * Tabs live in this map, not in Minecraft's creative tab registry.
     */
    public static final Map<ResourceKey<CreativeModeTab>, CreativeModeTab> TABS = new LinkedHashMap<>();
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = tab("building_blocks");
    public static final ResourceKey<CreativeModeTab> INGREDIENTS = tab("ingredients");
    public static final ResourceKey<CreativeModeTab> SPAWN_EGGS = tab("spawn_eggs");
    private static ResourceKey<CreativeModeTab> tab(String name) {
        ResourceKey<CreativeModeTab> key = ResourceKey.create(ResourceKey.<CreativeModeTab>createRegistryKey(Identifier.withDefaultNamespace("creative_mode_tab")), Identifier.withDefaultNamespace(name));
        TABS.put(key, new CreativeModeTab());
        return key;
    }
}
