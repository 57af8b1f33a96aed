// Stand-in for NeoForge.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private T value;
    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }
    void bind(T value) { this.value = value; }
    public Identifier getId() { return key.identifier(); }
    @Override public T get() {
        // Unbound, this throws IllegalStateException; NeoForge's DeferredHolder throws
        // NullPointerException.
        if (value == null) throw new IllegalStateException("Not registered yet: " + key.identifier());
        return value;
    }
    @Override public R value() { return get(); }
    @Override public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }
}
