// Small replacement for GeckoLib: loads its model's resources through the client resource manager; drawing is a plain stand-in.
package com.geckolib.renderer;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.layer.GeoRenderLayer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.entity.Entity;

/**
 * This stub draws nothing, unlike GeckoLib's renderer; construction only requires the model,
 * animation and texture resources to exist.
 */
public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
    private final GeoModel model;
    private final List<GeoRenderLayer> layers = new ArrayList<>();
    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel model) {
        super(context);
        this.model = model;
        load(model.getModelResource()); load(model.getAnimationResource()); load(model.getTextureResource());
    }
    public static Resource load(Identifier id) { return Minecraft.getInstance().getResourceManager().getResource(id).orElseThrow(() -> new IllegalStateException("Missing resource " + id)); }
    public GeoModel getGeoModel() { return model; }
    public List<GeoRenderLayer> getRenderLayers() { return layers; }
    public GeoEntityRenderer<T> withRenderLayer(GeoRenderLayer layer) { layers.add(layer); return this; }
}
