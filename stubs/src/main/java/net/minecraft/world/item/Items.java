// Stand-in for Minecraft: the game's items that the mod names, with their game components.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.UnaryOperator;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Tool;

public final class Items {
    public static final Item AIR = register("air", properties -> properties);
    /**
     * A plain item here; Minecraft's stone is a block item that places stone.
     */
    public static final Item STONE = register("stone", properties -> properties);
    public static final Item EMERALD = register("emerald", properties -> properties);
    public static final Item CHORUS_FRUIT = register("chorus_fruit", properties -> properties);
    /**
     * A plain item here; Minecraft's ender pearl is thrown on use.
     */
    public static final Item ENDER_PEARL = register("ender_pearl", properties -> properties);
    public static final Item SHULKER_SHELL = register("shulker_shell", properties -> properties);
    public static final Item GUNPOWDER = register("gunpowder", properties -> properties);
    public static final Item FIREWORK_ROCKET = register("firework_rocket", properties -> properties);
    public static final Item PHANTOM_MEMBRANE = register("phantom_membrane", properties -> properties);
    public static final Item ENCHANTED_BOOK = register("enchanted_book", properties -> properties);
    public static final Item SMITHING_TABLE = register("smithing_table", properties -> properties);
    public static final Item PURPLE_BANNER = register("purple_banner", properties -> properties);
    /**
     * Lacks the glider component Minecraft's elytra flies with.
     */
    public static final Item ELYTRA = register("elytra", properties -> properties.durability(432).equippable(EquipmentSlot.CHEST));
    /**
     * Lacks the attack speed modifier Minecraft's pickaxe also carries.
     */
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", properties -> properties.durability(1561).component(DataComponents.TOOL, new Tool(1))
            .component(DataComponents.ATTRIBUTE_MODIFIERS, modifiers(Attributes.ATTACK_DAMAGE, "base_attack_damage", 4, EquipmentSlotGroup.MAINHAND)));
    public static final Item DIAMOND_HELMET = armor("diamond_helmet", EquipmentSlot.HEAD, 363, 3);
    public static final Item DIAMOND_CHESTPLATE = armor("diamond_chestplate", EquipmentSlot.CHEST, 528, 8);
    public static final Item DIAMOND_LEGGINGS = armor("diamond_leggings", EquipmentSlot.LEGS, 495, 6);
    public static final Item DIAMOND_BOOTS = armor("diamond_boots", EquipmentSlot.FEET, 429, 3);
    private static Item armor(String name, EquipmentSlot slot, int durability, int armor) {
        // Lacks the armor toughness Minecraft's diamond armor also grants.
        return register(name, properties -> properties.durability(durability).equippable(slot)
                .component(DataComponents.ATTRIBUTE_MODIFIERS, modifiers(Attributes.ARMOR, "armor." + slot.getName(), armor, EquipmentSlotGroup.bySlot(slot))));
    }
    private static ItemAttributeModifiers modifiers(net.minecraft.core.Holder<net.minecraft.world.entity.ai.attributes.Attribute> attribute, String id, double amount, EquipmentSlotGroup slot) {
        return new ItemAttributeModifiers(List.of(new ItemAttributeModifiers.Entry(attribute, new AttributeModifier(Identifier.withDefaultNamespace(id), amount, AttributeModifier.Operation.ADD_VALUE), slot)));
    }
    private static Item register(String name, UnaryOperator<Item.Properties> properties) {
        Identifier id = Identifier.withDefaultNamespace(name);
        Item item = new Item(properties.apply(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))));
        BuiltInRegistries.ITEM.register(id, item);
        return item;
    }
}
