// Stand-in for Minecraft.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;

public final class TagValueOutput implements ValueOutput {
    private final CompoundTag tag = new CompoundTag();
    /**
     * Reporter and registries are ignored here; the game encodes with the registries and reports
     * failures to the reporter.
     */
    public static TagValueOutput createWithContext(ProblemReporter reporter, RegistryAccess registries) { return new TagValueOutput(); }
    public CompoundTag buildResult() { return tag.copy(); }
    @Override public void putString(String key, String value) { tag.putString(key, value); }
    @Override public void putInt(String key, int value) { tag.putInt(key, value); }
    @Override public void putLong(String key, long value) { tag.putLong(key, value); }
    @Override public void putFloat(String key, float value) { tag.put(key, value); }
    @Override public void putBoolean(String key, boolean value) { tag.putBoolean(key, value); }
    @Override public <T> void store(String key, Codec<T> codec, T value) { tag.put(key, codec.encode(value)); }
}
