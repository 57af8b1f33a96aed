// Stand-in for Minecraft: the standing block on a floor, the wall block facing out of a clicked side.
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.WallSkullBlock;
import net.minecraft.world.level.block.state.BlockState;

public class StandingAndWallBlockItem extends BlockItem {
    private final Block wallBlock;
    private final Direction attachmentDirection;
    public StandingAndWallBlockItem(Block block, Block wallBlock, Direction attachmentDirection, Properties properties) { super(block, properties); this.wallBlock = wallBlock; this.attachmentDirection = attachmentDirection; BY_BLOCK.put(wallBlock, this); }
    @Override protected BlockState getPlacementState(UseOnContext context) {
        // Uses only the clicked face; Minecraft tries each look direction and checks that the
        // block can survive.
        Direction face = context.getClickedFace();
        if (face == attachmentDirection.getOpposite()) return getBlock().defaultBlockState();
        if (face.getStepY() != 0) return null;
        return wallBlock.defaultBlockState().setValue(WallSkullBlock.FACING, face);
    }
}
