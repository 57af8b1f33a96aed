// Stand-in for Minecraft.
package net.minecraft.client.model.object.skull;

import net.minecraft.client.model.geom.ModelPart;

public class SkullModel {
    private final ModelPart root;
    protected final ModelPart head;
    public SkullModel(ModelPart root) { this.root = root; head = root.getChild("head"); }
    public ModelPart root() { return root; }
}
