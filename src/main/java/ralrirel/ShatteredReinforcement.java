/*
 * Implements reinforcement tiers 0 to 2, stored as an int in an item's custom data. It classifies
 * stacks as tools, weapons or armor and creates reinforced copies. It also adds tier-scaled
 * attribute bonuses through the item attribute event and cuts incoming explosion damage according
 * to the reinforced armor worn.
 */
package ralrirel;

import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.equipment.Equippable;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public final class ShatteredReinforcement {
    public static final String KEY = "ralrirel_reinforcement";
    /**
     * Missing data or a missing key reads as 0, and stored values outside 0 to 2 are clamped; for
     * example, 5 reads as 2.
     */
    public static int tier(ItemStack stack) { return Math.clamp(stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getIntOr(KEY, 0), 0, 2); }
    public static boolean tool(ItemStack stack) { return stack.has(DataComponents.TOOL) && stack.isDamageableItem(); }
    /**
     * A weapon must be damageable and have a positive attack damage modifier that applies in the
     * main hand. A stack that is both tool and weapon gets both sets of bonuses.
     */
    public static boolean weapon(ItemStack stack) {
        return stack.isDamageableItem() && stack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY).modifiers().stream()
                .anyMatch(entry -> entry.attribute().equals(Attributes.ATTACK_DAMAGE) && entry.modifier().amount() > 0 && entry.slot().test(EquipmentSlot.MAINHAND));
    }
    /**
     * Returns the armor slot only for damageable equippable items in head, chest, legs or feet
     * that carry a positive armor modifier; otherwise it returns null.
     */
    public static EquipmentSlot armorSlot(ItemStack stack) {
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        if (equippable == null) return null;
        EquipmentSlot slot = equippable.slot();
        if (slot != EquipmentSlot.HEAD && slot != EquipmentSlot.CHEST && slot != EquipmentSlot.LEGS && slot != EquipmentSlot.FEET
                || !stack.isDamageableItem()) return null;
        return stack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY).modifiers().stream()
                .anyMatch(entry -> entry.attribute().equals(Attributes.ARMOR) && entry.modifier().amount() > 0) ? slot : null;
    }
    public static boolean eligible(ItemStack stack) { return tool(stack) || weapon(stack) || armorSlot(stack) != null; }
    public static ItemStack apply(ItemStack base, int requested) {
        // Returns EMPTY unless the stack is eligible and the requested tier is 1 or 2 and above
        // its current tier. For example, a tier 1 stack asked for 1 gives EMPTY, and asked for 2
        // gives a copy.
        if (!eligible(base) || requested <= tier(base) || requested < 1 || requested > 2) return ItemStack.EMPTY;
        // The result has count 1, and the base stack is not modified.
        ItemStack result = base.copyWithCount(1);
        CustomData.update(DataComponents.CUSTOM_DATA, result, tag -> tag.putInt(KEY, requested));
        return result;
    }
    public static void attributes(ItemAttributeModifierEvent event) {
        ItemStack stack = event.getItemStack();
        int tier = tier(stack);
        if (tier == 0) return;
        // Tier 2 scales every bonus by 1.5: mining +15% becomes +22.5%, damage +2 becomes +3,
        // knockback 0.16 becomes 0.24 and armor knockback resistance 0.05 becomes 0.075.
        double multiplier = tier == 2 ? 1.5 : 1;
        if (tool(stack)) event.addModifier(Attributes.BLOCK_BREAK_SPEED,
                new AttributeModifier(RalriRel.id("reinforced_mining"), 0.15 * multiplier, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL),
                EquipmentSlotGroup.MAINHAND);
        if (weapon(stack)) {
            event.addModifier(Attributes.ATTACK_DAMAGE, new AttributeModifier(RalriRel.id("reinforced_damage"), 2 * multiplier, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND);
            event.addModifier(Attributes.ATTACK_KNOCKBACK, new AttributeModifier(RalriRel.id("reinforced_attack_knockback"), 0.16 * multiplier, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND);
        }
        EquipmentSlot armor = armorSlot(stack);
        // The modifier id includes the slot name, so each armor piece has its own id.
        if (armor != null) event.addModifier(Attributes.KNOCKBACK_RESISTANCE,
                new AttributeModifier(RalriRel.id("reinforced_armor_" + armor.getName()), 0.05 * multiplier, AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.bySlot(armor));
    }
    public static float blastReduction(LivingEntity entity) {
        float reduction = 0;
        EquipmentSlot[] armor = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        for (EquipmentSlot slot : armor) {
            ItemStack stack = entity.getItemBySlot(slot);
            // Skips non-armor items and pieces worn in a slot other than their own equip slot.
            if (armorSlot(stack) != slot) continue;
            // Each reinforced piece adds 0.10 at tier 1 or 0.15 at tier 2, so four tier-2 pieces
            // give 0.60, the cap.
            reduction += tier(stack) == 2 ? 0.15F : tier(stack) == 1 ? 0.10F : 0;
        }
        return Math.min(0.60F, reduction);
    }
    public static void damage(LivingIncomingDamageEvent event) {
        // Only explosion damage is reduced; for example, 10 damage with two tier-1 pieces becomes
        // 10 × 0.8 = 8.
        if (event.getSource().is(DamageTypeTags.IS_EXPLOSION)) event.setAmount(event.getAmount() * (1 - blastReduction(event.getEntity())));
    }
}
