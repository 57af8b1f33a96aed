// Small replacement for GeckoLib.
package com.geckolib.animatable;

public interface GeoEntity extends GeoAnimatable {}
