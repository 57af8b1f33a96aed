// Stand-in for Minecraft: the game's attribute suppliers, and those that EntityAttributeCreationEvent adds.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public final class DefaultAttributes {
    public static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();
    public static AttributeSupplier getSupplier(EntityType<?> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        // Types without a registered supplier get one here, with max health 20; the game has no
        // such fallback.
        return supplier != null ? supplier : type == EntityType.ENDERMAN
                ? LivingEntity.createLivingAttributes().add(Attributes.MAX_HEALTH, 40).add(Attributes.MOVEMENT_SPEED, 0.3).add(Attributes.ATTACK_DAMAGE, 7).add(Attributes.FOLLOW_RANGE, 64).build()
                : LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE).add(Attributes.ATTACK_DAMAGE).build();
    }
}
