// Stand-in for Minecraft.
package net.minecraft.world.level.storage.loot;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class BuiltInLootTables { public static final ResourceKey<LootTable> CHARGED_CREEPER = ResourceKey.create(Registries.LOOT_TABLE, Identifier.withDefaultNamespace("charged_creeper/root")); }
