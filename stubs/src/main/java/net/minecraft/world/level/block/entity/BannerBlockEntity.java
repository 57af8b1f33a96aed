// Stand-in for Minecraft.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class BannerBlockEntity extends BlockEntity {
    private BannerPatternLayers patterns = BannerPatternLayers.EMPTY;
    public BannerBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.BANNER, pos, state); }
    /**
     * Reads only the patterns; the game also takes the custom name.
     */
    public void applyComponentsFromItemStack(ItemStack stack) { patterns = stack.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY); }
    public BannerPatternLayers getPatterns() { return patterns; }
}
