// Small replacement for GeckoLib.
package com.geckolib.model;

import net.minecraft.resources.Identifier;

public interface GeoModel {
    Identifier getModelResource();
    Identifier getAnimationResource();
    Identifier getTextureResource();
}
