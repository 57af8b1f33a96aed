// Stand-in for NeoForge.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.bus.api.Event;

public class ItemAttributeModifierEvent extends Event {
    private final ItemStack stack;
    private final ItemAttributeModifiers defaultModifiers;
    private final List<ItemAttributeModifiers.Entry> modifiers;
    public ItemAttributeModifierEvent(ItemStack stack, ItemAttributeModifiers defaultModifiers) { this.stack = stack; this.defaultModifiers = defaultModifiers; modifiers = new ArrayList<>(defaultModifiers.modifiers()); }
    public ItemStack getItemStack() { return stack; }
    public ItemAttributeModifiers getDefaultModifiers() { return defaultModifiers; }
    public List<ItemAttributeModifiers.Entry> getModifiers() { return List.copyOf(modifiers); }
    public boolean addModifier(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
        if (modifiers.stream().anyMatch(entry -> entry.attribute().equals(attribute) && entry.modifier().id().equals(modifier.id()))) return false;
        return modifiers.add(new ItemAttributeModifiers.Entry(attribute, modifier, slot));
    }
    public ItemAttributeModifiers build() { return new ItemAttributeModifiers(List.copyOf(modifiers)); }
}
