// Stand-in for Minecraft: places its block against the clicked face.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;
    public BlockItem(Block block, Properties properties) { super(properties); this.block = block; BY_BLOCK.put(block, this); }
    public Block getBlock() { return block; }
    protected BlockState getPlacementState(UseOnContext context) { return block.defaultBlockState(); }
    @Override public InteractionResult useOn(UseOnContext context) {
        BlockState state = getPlacementState(context);
        // Always the block beside the clicked face and only into air; Minecraft may replace the
        // clicked block.
        BlockPos pos = context.getClickedPos().relative(context.getClickedFace());
        if (state == null || !context.getLevel().getBlockState(pos).isAir()) return InteractionResult.FAIL;
        context.getLevel().setBlock(pos, state, Block.UPDATE_ALL);
        context.getItemInHand().shrink(1);
        return InteractionResult.SUCCESS;
    }
}
