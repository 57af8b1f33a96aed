// Stand-in for Minecraft.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition {
    private final Map<String, Property<?>> properties = new LinkedHashMap<>();
    /**
     * A repeated property name replaces the earlier one here; the game's builder throws.
     */
    public StateDefinition(Property<?>... properties) { for (Property<?> property : properties) this.properties.put(property.getName(), property); }
    public Property<?> getProperty(String name) { return properties.get(name); }
    public BlockState any(Block block) {
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        properties.values().forEach(property -> values.put(property, property.getPossibleValues().getFirst()));
        return new BlockState(block, values);
    }
}
