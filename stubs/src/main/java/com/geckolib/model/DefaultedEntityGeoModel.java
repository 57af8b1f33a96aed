// Small replacement for GeckoLib: the resources named by an entity's asset path.
package com.geckolib.model;

import net.minecraft.resources.Identifier;

public class DefaultedEntityGeoModel implements GeoModel {
    private final Identifier asset;
    public DefaultedEntityGeoModel(Identifier asset) { this.asset = asset; }
    private Identifier resource(String prefix, String suffix) { return Identifier.fromNamespaceAndPath(asset.getNamespace(), prefix + "entity/" + asset.getPath() + suffix); }
    @Override public Identifier getModelResource() { return resource("geckolib/models/", ".geo.json"); }
    @Override public Identifier getAnimationResource() { return resource("geckolib/animations/", ".animation.json"); }
    @Override public Identifier getTextureResource() { return resource("textures/", ".png"); }
}
