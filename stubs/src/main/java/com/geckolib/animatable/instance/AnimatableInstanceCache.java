// Small replacement for GeckoLib: registers the animatable's controllers once, on first use.
package com.geckolib.animatable.instance;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.animatable.manager.AnimatableManager;

public final class AnimatableInstanceCache {
    private final GeoAnimatable animatable;
    private AnimatableManager<?> manager;
    public AnimatableInstanceCache(GeoAnimatable animatable) { this.animatable = animatable; }
    public synchronized AnimatableManager<?> getManager() {
        if (manager == null) manager = new AnimatableManager<>(animatable);
        return manager;
    }
}
