// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.util.StringRepresentable;

/**
 * No rotation property and no block entity, unlike the game's skull block.
 */
public class SkullBlock extends Block {
    public interface Type extends StringRepresentable { Map<String, Type> TYPES = new LinkedHashMap<>(); }
    public enum Types implements Type {
        ZOMBIE;
        Types() { TYPES.put(getSerializedName(), this); }
        @Override public String getSerializedName() { return name().toLowerCase(java.util.Locale.ROOT); }
    }
    private final Type type;
    public SkullBlock(Type type, Properties properties) { super(properties); this.type = type; }
    public Type getType() { return type; }
}
