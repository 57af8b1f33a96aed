// Stand-in for Minecraft.
package net.minecraft.server;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public final class ReloadableServerRegistries {
    /**
     * Each key yields an empty table.
     */
    public static final class Holder { public LootTable getLootTable(ResourceKey<LootTable> key) { return new LootTable(); } }
}
