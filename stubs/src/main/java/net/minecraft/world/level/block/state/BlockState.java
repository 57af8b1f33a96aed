// Stand-in for Minecraft.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;
    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) { this.block = block; this.values = values; }
    public Block getBlock() { return block; }
    public boolean is(Block other) { return block == other; }
    public boolean isAir() { return block == Blocks.AIR; }
    /**
     * A property the state lacks gives null here, unlike the game, which throws
     * IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) { return (T) values.get(property); }
    /**
     * A value the property does not allow is stored here; the game throws instead.
     */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property.getName() + " on " + block);
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }
    @Override public boolean equals(Object other) { return other instanceof BlockState state && block == state.block && values.equals(state.values); }
    @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }
    @Override public String toString() { return "Block{" + block + "}" + (values.isEmpty() ? "" : values.entrySet().stream().map(entry -> entry.getKey().getName() + "=" + entry.getValue()).toList().toString()); }
}
