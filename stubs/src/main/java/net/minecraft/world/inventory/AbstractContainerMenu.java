// Stand-in for Minecraft.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractContainerMenu {
    protected final List<Slot> slots = new ArrayList<>();
    protected Slot addSlot(Slot slot) { slots.add(slot); return slot; }
    public Slot getSlot(int index) { return slots.get(index); }
    /**
     * Empty here; Minecraft gives back the carried stack.
     */
    public void removed(Player player) {}
}
