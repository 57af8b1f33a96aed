// Stand-in for Minecraft.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.context.ContextKey;

public record LootParams(ServerLevel level, Map<ContextKey<?>, Object> parameters) {
    public static class Builder {
        private final ServerLevel level;
        private final Map<ContextKey<?>, Object> parameters = new HashMap<>();
        public Builder(ServerLevel level) { this.level = level; }
        public <T> Builder withParameter(ContextKey<T> key, T value) { parameters.put(key, value); return this; }
        /**
         * Ignores the param set; the game rejects missing required parameters.
         */
        public LootParams create(Object paramSet) { return new LootParams(level, Map.copyOf(parameters)); }
    }
}
