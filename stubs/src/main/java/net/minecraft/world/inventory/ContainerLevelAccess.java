// Stand-in for Minecraft.
package net.minecraft.world.inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ContainerLevelAccess {
    ContainerLevelAccess NULL = new ContainerLevelAccess() {};
    /**
     * Ignores level and pos, which Minecraft keeps.
     */
    static ContainerLevelAccess create(Level level, BlockPos pos) { return new ContainerLevelAccess() {}; }
}
