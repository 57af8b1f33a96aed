// Stand-in for Minecraft.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Optional;

public interface ValueInput {
    long getLongOr(String key, long fallback);
    float getFloatOr(String key, float fallback);
    boolean getBooleanOr(String key, boolean fallback);
    <T> Optional<T> read(String key, Codec<T> codec);
}
