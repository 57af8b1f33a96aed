// Stand-in for Minecraft: the anvil's rules are not rebuilt.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class AnvilMenu extends AbstractContainerMenu {
    public AnvilMenu(int id, Inventory inventory, ContainerLevelAccess access) { for (int i = 0; i < 3; i++) addSlot(new Slot()); }
    public void createResult() { throw new UnsupportedOperationException("Anvil rules need the real game"); }
}
