// Stand-in for Minecraft: targeting, anger and the coordinate teleport of the enderman.
package net.minecraft.world.entity.monster;

import java.util.UUID;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;

public class EnderMan extends Monster {
    private boolean creepy;
    private int remainingPersistentAngerTime;
    private UUID persistentAngerTarget;
    public EnderMan(EntityType<? extends EnderMan> type, Level level) { super(type, level); }
    /**
     * Skips the speed boost Minecraft adds while a target is set.
     */
    @Override public void setTarget(LivingEntity target) { super.setTarget(target); creepy = target != null; }
    /**
     * Lacks Minecraft's daylight teleport.
     */
    @Override protected void customServerAiStep(ServerLevel level) {
        if (remainingPersistentAngerTime > 0 && --remainingPersistentAngerTime == 0) stopBeingAngry();
        super.customServerAiStep(level);
    }
    public void startPersistentAngerTimer() {
        remainingPersistentAngerTime = 400 + getRandom().nextInt(380);
        persistentAngerTarget = getTarget() == null ? null : getTarget().getUUID();
    }
    public boolean isAngry() { return remainingPersistentAngerTime > 0; }
    public UUID getPersistentAngerTarget() { return persistentAngerTarget; }
    public void stopBeingAngry() { persistentAngerTarget = null; setTarget(null); remainingPersistentAngerTime = 0; }
    public boolean isCreepy() { return creepy; }
    /**
     * Moves without Minecraft's check for solid ground at the destination.
     */
    private boolean teleport(double x, double y, double z) {
        EntityTeleportEvent.EnderEntity event = NeoForge.EVENT_BUS.post(new EntityTeleportEvent.EnderEntity(this, x, y, z));
        if (event.isCanceled()) return false;
        setPos(event.getTargetX(), event.getTargetY(), event.getTargetZ());
        return true;
    }
}
