// Small replacement for GeckoLib: the glow layer reads the texture's _glowmask beside it.
package com.geckolib.renderer.layer.builtin;

import com.geckolib.renderer.GeoEntityRenderer;
import com.geckolib.renderer.layer.GeoRenderLayer;
import net.minecraft.resources.Identifier;

public class AutoGlowingGeoLayer extends GeoRenderLayer {
    public AutoGlowingGeoLayer(GeoEntityRenderer<?> renderer) { super(renderer); GeoEntityRenderer.load(getTextureResource()); }
    public Identifier getTextureResource() {
        Identifier texture = renderer.getGeoModel().getTextureResource();
        return Identifier.fromNamespaceAndPath(texture.getNamespace(), texture.getPath().replace(".png", "_glowmask.png"));
    }
}
