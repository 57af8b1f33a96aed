// Small replacement for GeckoLib: the state a controller's handler sees for one frame.
package com.geckolib.animation;

import com.geckolib.animatable.GeoAnimatable;

public final class AnimationState<T extends GeoAnimatable> {
    private final T animatable;
    private final AnimationController<T> controller;
    private final boolean moving;
    public AnimationState(T animatable, AnimationController<T> controller, boolean moving) { this.animatable = animatable; this.controller = controller; this.moving = moving; }
    public boolean isMoving() { return moving; }
    public void setControllerSpeed(float speed) { controller.setAnimationSpeed(speed); }
    public PlayState setAndContinue(RawAnimation animation) { controller.setAnimation(animation); return PlayState.CONTINUE; }
}
