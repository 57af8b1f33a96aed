// Small replacement for GeckoLib: an animatable's controllers, evaluated for a frame.
package com.geckolib.animatable.manager;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.AnimationState;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;

public final class AnimatableManager<T extends GeoAnimatable> {
    private final T animatable;
    private final Map<String, AnimationController<T>> controllers = new LinkedHashMap<>();
    @SuppressWarnings("unchecked")
    public AnimatableManager(T animatable) { this.animatable = animatable; animatable.registerControllers(controller -> controllers.put(controller.getName(), (AnimationController<T>) controller)); }
    public Map<String, AnimationController<T>> getAnimationControllers() { return controllers; }
    /** One frame: each controller's handler runs on a fresh state; an entity is moving when it has horizontal movement. */
    public void processFrame() {
        boolean moving = animatable instanceof Entity entity && entity.getDeltaMovement().horizontalDistance() > 1.0E-3;
        controllers.values().forEach(controller -> controller.process(new AnimationState<>(animatable, controller, moving)));
    }
    public interface ControllerRegistrar { void add(AnimationController<?> controller); }
}
