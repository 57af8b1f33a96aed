// Stand-in for Minecraft.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;
import net.minecraft.util.StringRepresentable;

public final class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {
    private final List<T> values;
    private EnumProperty(String name, List<T> values) { super(name); this.values = values; }
    /**
     * Values sharing a serialized name are accepted here; the game throws.
     */
    @SafeVarargs public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> create(String name, T... values) { return new EnumProperty<>(name, List.of(values)); }
    @Override public List<T> getPossibleValues() { return values; }
    @Override public Optional<T> getValue(String value) { return values.stream().filter(candidate -> candidate.getSerializedName().equals(value)).findFirst(); }
}
