// Stand-in for Minecraft.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private ItemStack item = ItemStack.EMPTY;
    public ItemStack getItem() { return item; }
    public void set(ItemStack stack) { item = stack; }
    public boolean mayPlace(ItemStack stack) { return true; }
    /**
     * Empty here; Minecraft marks the slot changed.
     */
    public void onTake(Player player, ItemStack stack) {}
}
