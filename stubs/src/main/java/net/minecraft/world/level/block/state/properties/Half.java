// Stand-in for Minecraft.
package net.minecraft.world.level.block.state.properties;

public enum Half implements net.minecraft.util.StringRepresentable {
    BOTTOM, TOP;
    @Override public String getSerializedName() { return name().toLowerCase(java.util.Locale.ROOT); }
}
