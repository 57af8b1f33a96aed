// Stand-in for Minecraft.
package net.minecraft.world.item.crafting.display;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStackTemplate;

public interface SlotDisplay {
    enum Empty implements SlotDisplay { INSTANCE }
    record ItemSlotDisplay(Holder<Item> item) implements SlotDisplay {}
    record ItemStackSlotDisplay(ItemStackTemplate stack) implements SlotDisplay {}
    record Composite(List<SlotDisplay> contents) implements SlotDisplay {}
}
