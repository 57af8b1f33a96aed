// Stand-in for Minecraft.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    protected Property(String name) { this.name = name; }
    public String getName() { return name; }
    public abstract List<T> getPossibleValues();
    public abstract Optional<T> getValue(String value);
}
