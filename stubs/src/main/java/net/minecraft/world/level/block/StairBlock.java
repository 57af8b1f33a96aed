// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.Property;

public class StairBlock extends Block {
    public static final EnumProperty<Direction> FACING = EnumProperty.create("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
    public static final EnumProperty<Half> HALF = EnumProperty.create("half", Half.BOTTOM, Half.TOP);
    public StairBlock(Properties properties) { super(properties); }
    /**
     * Only facing and half; the game's stairs also have shape and waterlogged.
     */
    @Override protected Property<?>[] stateProperties() { return new Property<?>[] {FACING, HALF}; }
}
