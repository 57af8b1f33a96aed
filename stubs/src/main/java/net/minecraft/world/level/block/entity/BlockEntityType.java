// Stand-in for Minecraft.
package net.minecraft.world.level.block.entity;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockEntityType<T extends BlockEntity> {
    /**
     * Only the two zombie head blocks are valid here; the game's skull type accepts every head
     * block.
     */
    public static final BlockEntityType<BlockEntity> SKULL = new BlockEntityType<>(Blocks.ZOMBIE_HEAD, Blocks.ZOMBIE_WALL_HEAD);
    public static final BlockEntityType<BannerBlockEntity> BANNER = new BlockEntityType<>(Blocks.PURPLE_WALL_BANNER);
    private final Set<Block> validBlocks = new HashSet<>();
    private BlockEntityType(Block... blocks) { validBlocks.addAll(Set.of(blocks)); }
    public Set<Block> getValidBlocks() { return validBlocks; }
    public boolean isValid(BlockState state) { return validBlocks.contains(state.getBlock()); }
}
