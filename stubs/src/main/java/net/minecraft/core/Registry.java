// Stand-in for Minecraft.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }
    public ResourceKey<? extends Registry<T>> key() { return key; }
    public Holder.Reference<T> register(Identifier id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.identifier());
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, id), value);
        byId.put(id, holder); byValue.put(value, holder); return holder;
    }
    public boolean containsKey(Identifier id) { return byId.containsKey(id); }
    /**
     * An unknown id gives null here, whereas the game's defaulted registries, such as blocks and
     * items, return their default value.
     */
    public T getValue(Identifier id) { Holder.Reference<T> holder = byId.get(id); return holder == null ? null : holder.value(); }
    public Identifier getKey(T value) { Holder.Reference<T> holder = byValue.get(value); return holder == null ? null : holder.key().identifier(); }
    public Holder.Reference<T> wrapAsHolder(T value) { return byValue.get(value); }
    public Optional<Holder.Reference<T>> get(ResourceKey<T> key) { return Optional.ofNullable(byId.get(key.identifier())); }
    public Holder.Reference<T> getOrThrow(ResourceKey<T> key) { return get(key).orElseThrow(() -> new IllegalStateException("Missing " + key)); }
    public java.util.Set<Identifier> keySet() { return byId.keySet(); }
    public Stream<T> stream() { return byId.values().stream().map(Holder.Reference::value); }
    @Override public Iterator<T> iterator() { return stream().iterator(); }
}
