// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;

public record BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
    public int getXSpan() { return maxX - minX + 1; }
    public boolean isInside(BlockPos pos) { return pos.getX() >= minX && pos.getX() <= maxX && pos.getY() >= minY && pos.getY() <= maxY && pos.getZ() >= minZ && pos.getZ() <= maxZ; }
}
