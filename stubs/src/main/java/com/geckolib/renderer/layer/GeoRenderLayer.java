// Small replacement for GeckoLib.
package com.geckolib.renderer.layer;

import com.geckolib.renderer.GeoEntityRenderer;

/**
 * Renders nothing, unlike GeckoLib's layers.
 */
public abstract class GeoRenderLayer {
    protected final GeoEntityRenderer<?> renderer;
    protected GeoRenderLayer(GeoEntityRenderer<?> renderer) { this.renderer = renderer; }
}
