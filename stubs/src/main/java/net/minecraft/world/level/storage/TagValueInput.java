// Stand-in for Minecraft.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Optional;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;

public final class TagValueInput implements ValueInput {
    private final CompoundTag tag;
    private TagValueInput(CompoundTag tag) { this.tag = tag; }
    /**
     * Reporter and registries are ignored here, so problems go unreported and codecs get no
     * registry context.
     */
    public static ValueInput create(ProblemReporter reporter, RegistryAccess registries, CompoundTag tag) { return new TagValueInput(tag); }
    @Override public long getLongOr(String key, long fallback) { return tag.getLongOr(key, fallback); }
    @Override public float getFloatOr(String key, float fallback) { return tag.get(key) instanceof Float value ? value : fallback; }
    @Override public boolean getBooleanOr(String key, boolean fallback) { return tag.getBooleanOr(key, fallback); }
    @Override public <T> Optional<T> read(String key, Codec<T> codec) { return tag.contains(key) ? Optional.of(codec.decode(tag.get(key))) : Optional.empty(); }
}
