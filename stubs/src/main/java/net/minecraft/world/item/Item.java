// Stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    final Map<DataComponentType<?>, Object> components;
    private final ResourceKey<Item> id;
    public Item(Properties properties) { components = properties.components; id = properties.id; }
    @Override public Item asItem() { return this; }
    public Holder.Reference<Item> builtInRegistryHolder() { return BuiltInRegistries.ITEM.wrapAsHolder(this); }
    /**
     * Always the item prefix; Minecraft's block items use the block's name.
     */
    public String getDescriptionId() { return "item." + id.identifier().getNamespace() + "." + id.identifier().getPath(); }
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    @Override public String toString() { return id.identifier().toString(); }

    public static class Properties {
        final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
        ResourceKey<Item> id;
        EntityType<?> spawnEgg;
        public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }
        public <T> Properties component(DataComponentType<T> type, T value) { components.put(type, value); return this; }
        /**
         * Leaves out the stack size of one that Minecraft also sets.
         */
        public Properties durability(int durability) { return component(DataComponents.MAX_DAMAGE, durability).component(DataComponents.DAMAGE, 0); }
        public Properties equippable(EquipmentSlot slot) { return component(DataComponents.EQUIPPABLE, new Equippable(slot)); }
        public Properties spawnEgg(EntityType<?> type) { spawnEgg = type; return this; }
    }
}
