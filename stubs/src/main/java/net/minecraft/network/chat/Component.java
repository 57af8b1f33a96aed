// Stand-in for Minecraft: a literal or translatable text with one formatting.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public record Component(String text, String key, ChatFormatting style) {
    public static Component literal(String text) { return new Component(text, null, null); }
    public static Component translatable(String key) { return new Component(null, key, null); }
    /**
     * Returns a new text and leaves this one as it is; the game's withStyle changes the text
     * itself.
     */
    public Component withStyle(ChatFormatting style) { return new Component(text, key, style); }
    public String getString() { return key == null ? text : Language.getInstance().getOrDefault(key); }
}
