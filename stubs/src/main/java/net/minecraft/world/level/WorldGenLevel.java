// Stand-in for Minecraft.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public interface WorldGenLevel extends ServerLevelAccessor {
    boolean setBlock(BlockPos pos, BlockState state, int flags);
    BlockEntity getBlockEntity(BlockPos pos);
    boolean addFreshEntity(Entity entity);
    DifficultyInstance getCurrentDifficultyAt(BlockPos pos);
    RegistryAccess registryAccess();
}
