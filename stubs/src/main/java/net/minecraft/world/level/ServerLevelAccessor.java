// Stand-in for Minecraft.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.block.state.BlockState;

public interface ServerLevelAccessor extends LevelHeightAccessor {
    ServerLevel getLevel();
    BlockState getBlockState(BlockPos pos);
    Difficulty getDifficulty();
}
