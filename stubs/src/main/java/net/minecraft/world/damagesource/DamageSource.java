// Stand-in for Minecraft.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public record DamageSource(DamageType type, Entity directEntity, Entity causingEntity) {
    /**
     * Tags come from the record here, not from loaded tag data.
     */
    public boolean is(TagKey<DamageType> tag) { return type.tags().contains(tag); }
    public Entity getEntity() { return causingEntity; }
}
