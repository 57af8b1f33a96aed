// Stand-in for Minecraft.
package net.minecraft.world.level.block;

public record SoundType(String name) {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType DEEPSLATE = new SoundType("deepslate");
}
