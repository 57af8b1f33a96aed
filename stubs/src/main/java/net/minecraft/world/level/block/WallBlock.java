// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.WallSide;

public class WallBlock extends Block {
    public static final EnumProperty<WallSide> NORTH = EnumProperty.create("north", WallSide.values());
    public static final EnumProperty<WallSide> EAST = EnumProperty.create("east", WallSide.values());
    public static final EnumProperty<WallSide> SOUTH = EnumProperty.create("south", WallSide.values());
    public static final EnumProperty<WallSide> WEST = EnumProperty.create("west", WallSide.values());
    public WallBlock(Properties properties) { super(properties); }
    /**
     * Only the four sides; the game's walls also have up and waterlogged.
     */
    @Override protected Property<?>[] stateProperties() { return new Property<?>[] {NORTH, EAST, SOUTH, WEST}; }
}
