// Stand-in for Minecraft: the game's blocks that the mod names.
package net.minecraft.world.level.block;

import java.util.function.Function;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("air", Block::new);
    public static final Block STONE = register("stone", Block::new);
    public static final Block DIRT = register("dirt", Block::new);
    public static final Block END_STONE = register("end_stone", Block::new);
    public static final Block END_STONE_BRICKS = register("end_stone_bricks", Block::new);
    public static final Block END_STONE_BRICK_WALL = register("end_stone_brick_wall", WallBlock::new);
    public static final Block PURPUR_BLOCK = register("purpur_block", Block::new);
    /**
     * Plain Block here, so these pillars lack the game's axis property.
     */
    public static final Block PURPUR_PILLAR = register("purpur_pillar", Block::new);
    /**
     * Plain Block here, so the slabs lack the game's type and waterlogged properties.
     */
    public static final Block PURPUR_SLAB = register("purpur_slab", Block::new);
    public static final Block POLISHED_DIORITE = register("polished_diorite", Block::new);
    public static final Block SMOOTH_QUARTZ = register("smooth_quartz", Block::new);
    public static final Block CHISELED_QUARTZ_BLOCK = register("chiseled_quartz_block", Block::new);
    public static final Block QUARTZ_BRICKS = register("quartz_bricks", Block::new);
    public static final Block QUARTZ_PILLAR = register("quartz_pillar", Block::new);
    public static final Block QUARTZ_SLAB = register("quartz_slab", Block::new);
    public static final Block QUARTZ_STAIRS = register("quartz_stairs", StairBlock::new);
    public static final Block AMETHYST_BLOCK = register("amethyst_block", Block::new);
    /**
     * Cluster, end rod and chain are plain blocks here, without the game's facing or axis
     * properties.
     */
    public static final Block AMETHYST_CLUSTER = register("amethyst_cluster", Block::new);
    public static final Block END_ROD = register("end_rod", Block::new);
    public static final Block IRON_CHAIN = register("iron_chain", Block::new);
    public static final Block PURPLE_WALL_BANNER = register("purple_wall_banner", WallBannerBlock::new);
    public static final Block ZOMBIE_HEAD = register("zombie_head", properties -> new SkullBlock(SkullBlock.Types.ZOMBIE, properties.strength(1, 1)));
    public static final Block ZOMBIE_WALL_HEAD = register("zombie_wall_head", properties -> new WallSkullBlock(SkullBlock.Types.ZOMBIE, properties.strength(1, 1)));
    private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory) {
        Identifier id = Identifier.withDefaultNamespace(name);
        Block block = factory.apply(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, id)));
        BuiltInRegistries.BLOCK.register(id, block);
        return block;
    }
}
