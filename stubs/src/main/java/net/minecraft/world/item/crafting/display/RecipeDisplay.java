// Stand-in for Minecraft.
package net.minecraft.world.item.crafting.display;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public interface RecipeDisplay {
    /**
     * Both directions throw here, where the game's codec encodes and decodes displays.
     */
    StreamCodec<RegistryFriendlyByteBuf, RecipeDisplay> STREAM_CODEC = StreamCodec.of(
            (buffer, display) -> { throw new UnsupportedOperationException("Recipe display networking needs the real game"); },
            buffer -> { throw new UnsupportedOperationException("Recipe display networking needs the real game"); });
}
