// Stand-in for Minecraft.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    private final BlockPos pos;
    private final BlockState state;
    protected BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { this.type = type; this.pos = pos; this.state = state; }
    public BlockPos getBlockPos() { return pos; }
    public BlockState getBlockState() { return state; }
    /**
     * Empty here; the game marks the chunk for saving.
     */
    public void setChanged() {}
}
