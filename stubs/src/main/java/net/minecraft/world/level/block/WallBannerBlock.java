// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BannerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;

public class WallBannerBlock extends Block implements EntityBlock {
    public static final EnumProperty<Direction> FACING = StairBlock.FACING;
    public WallBannerBlock(Properties properties) { super(properties); }
    @Override protected Property<?>[] stateProperties() { return new Property<?>[] {FACING}; }
    /**
     * This stub's banner block has no dye colour, unlike the game's block.
     */
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new BannerBlockEntity(pos, state); }
}
