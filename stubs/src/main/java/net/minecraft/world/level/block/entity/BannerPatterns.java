// Stand-in for Minecraft: the game's banner patterns that the mod names.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class BannerPatterns {
    public static final ResourceKey<BannerPattern> BORDER = key("border");
    public static final ResourceKey<BannerPattern> RHOMBUS_MIDDLE = key("rhombus");
    private static ResourceKey<BannerPattern> key(String name) { return ResourceKey.create(Registries.BANNER_PATTERN, Identifier.withDefaultNamespace(name)); }
    /**
     * Registers only these two, where the game registers all its patterns.
     */
    public static void bootstrap(Registry<BannerPattern> registry) {
        for (ResourceKey<BannerPattern> key : new ResourceKey[] {BORDER, RHOMBUS_MIDDLE})
            registry.register(key.identifier(), new BannerPattern(key.identifier(), "block.minecraft.banner." + key.identifier().getPath()));
    }
}
