// Stand-in for Minecraft.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    /**
     * The game also has HAND and ARMOR groups that match several slots.
     */
    ANY, MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD;
    public boolean test(EquipmentSlot slot) { return this == ANY || name().equals(slot.name()); }
    public static EquipmentSlotGroup bySlot(EquipmentSlot slot) { return valueOf(slot.name()); }
}
