// Stand-in for Minecraft: an enchantment as its data file gives it (max level, supported items).
package net.minecraft.world.item.enchantment;

import java.util.Set;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record Enchantment(int maxLevel, Set<Item> supportedItems) {
    public int getMaxLevel() { return maxLevel; }
    public boolean canEnchant(ItemStack stack) { return supportedItems.contains(stack.getItem()); }
}
