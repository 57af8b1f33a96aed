// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;

public class Block extends BlockBehaviour implements ItemLike {
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;
    private final StateDefinition stateDefinition;
    private final BlockState defaultState;
    public Block(Properties properties) { super(properties); stateDefinition = new StateDefinition(stateProperties()); defaultState = stateDefinition.any(this); }
    protected Property<?>[] stateProperties() { return new Property<?>[0]; }
    public StateDefinition getStateDefinition() { return stateDefinition; }
    public BlockState defaultBlockState() { return defaultState; }
    @Override public Item asItem() { return Item.BY_BLOCK.getOrDefault(this, Items.AIR); }
    /**
     * Gives the bare identifier, or unregistered, where the game prints Block{...}.
     */
    @Override public String toString() { return id() == null ? "unregistered" : id().identifier().toString(); }
}
