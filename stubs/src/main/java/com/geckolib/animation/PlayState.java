// Small replacement for GeckoLib.
package com.geckolib.animation;

public enum PlayState { CONTINUE, STOP }
