// Stand-in for Minecraft.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();
    public RegistryAccess(Iterable<Registry<?>> registries) { for (Registry<?> registry : registries) this.registries.put(registry.key(), registry); }
    @SuppressWarnings("unchecked")
    public <T> Optional<Registry<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) { return Optional.ofNullable((Registry<T>) registries.get(key)); }
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) { return this.<T>lookup(key).orElseThrow(() -> new IllegalStateException("Missing registry " + key)); }
}
