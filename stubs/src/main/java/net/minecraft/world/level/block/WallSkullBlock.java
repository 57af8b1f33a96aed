// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * No block entity here, unlike the game's wall skull.
 */
public class WallSkullBlock extends Block {
    public static final EnumProperty<Direction> FACING = StairBlock.FACING;
    private final SkullBlock.Type type;
    public WallSkullBlock(SkullBlock.Type type, Properties properties) { super(properties); this.type = type; }
    public SkullBlock.Type getType() { return type; }
    @Override protected Property<?>[] stateProperties() { return new Property<?>[] {FACING}; }
}
