// Stand-in for NeoForge.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class EntityTeleportEvent extends EntityEvent implements ICancellableEvent {
    /**
     * Targets are final here; NeoForge lets listeners change them with setters.
     */
    private final double targetX, targetY, targetZ;
    protected EntityTeleportEvent(Entity entity, double targetX, double targetY, double targetZ) { super(entity); this.targetX = targetX; this.targetY = targetY; this.targetZ = targetZ; }
    public double getTargetX() { return targetX; }
    public double getTargetY() { return targetY; }
    public double getTargetZ() { return targetZ; }
    public static class EnderEntity extends EntityTeleportEvent {
        private final LivingEntity entityLiving;
        public EnderEntity(LivingEntity entity, double targetX, double targetY, double targetZ) { super(entity, targetX, targetY, targetZ); entityLiving = entity; }
        public LivingEntity getEntityLiving() { return entityLiving; }
    }
}
