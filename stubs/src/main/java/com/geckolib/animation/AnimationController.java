// Small replacement for GeckoLib: a controller picks its animation through its handler.
package com.geckolib.animation;

import com.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    public interface AnimationStateHandler<A extends GeoAnimatable> { PlayState handle(AnimationState<A> state); }
    private final String name;
    /**
     * This stub stores the value but never reads it, whereas GeckoLib uses it to blend one
     * animation into the next.
     */
    private final int transitionTicks;
    private final AnimationStateHandler<T> handler;
    private RawAnimation currentAnimation;
    private float speed = 1;
    public AnimationController(String name, int transitionTicks, AnimationStateHandler<T> handler) { this.name = name; this.transitionTicks = transitionTicks; this.handler = handler; }
    public String getName() { return name; }
    public PlayState process(AnimationState<T> state) { return handler.handle(state); }
    void setAnimation(RawAnimation animation) { currentAnimation = animation; }
    void setAnimationSpeed(float speed) { this.speed = speed; }
    public float getAnimationSpeed() { return speed; }
    public String getCurrentAnimationName() { return currentAnimation == null ? null : currentAnimation.getStages().getLast(); }
}
