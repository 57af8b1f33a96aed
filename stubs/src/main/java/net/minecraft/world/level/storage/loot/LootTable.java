// Stand-in for Minecraft: loot tables are the game's data; they are not rolled here.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    public ObjectArrayList<ItemStack> getRandomItems(LootParams params) { throw new UnsupportedOperationException("Loot rolls need the real game"); }
}
