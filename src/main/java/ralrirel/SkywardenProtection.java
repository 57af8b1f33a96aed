/*
 * Keeps endermen away from living Skywarden entities, treating any point within RADIUS blocks of
 * one as protected. On each tick, an enderman near a Skywarden loses its anger and its path, and
 * from time to time it is moved to a random spot outside the zone. An enderman elsewhere only
 * drops its anger when its target stands inside a zone. Ender teleports whose destination is
 * protected are cancelled. The time of each enderman's next move attempt is kept in that entity's
 * persistent data.
 */
package ralrirel;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;

import ralrirel.mixin.EndermanTeleportAccess;

public final class SkywardenProtection {
    public static final double RADIUS = 50;
    /**
     * Persistent-data key holding the game time before which tick makes no new relocation attempt.
     */
    private static final String RETRY = "SkiesWardRetry";

    private SkywardenProtection() {
    }

    /**
     * The box search covers a cube of half-width RADIUS, but the squared-distance check narrows it
     * to a sphere. Using <= lets an entity at exactly RADIUS count, and when two are equally close
     * the later one in the list wins. Returns null when no living Skywarden is in range.
     */
    public static Skywarden nearest(ServerLevel level, Vec3 point) {
        Skywarden nearest = null;
        var best = RADIUS * RADIUS;
        for (var skies : level.getEntitiesOfClass(Skywarden.class, new AABB(point, point).inflate(RADIUS), LivingEntity::isAlive)) {
            var distance = skies.position().distanceToSqr(point);
            if (distance <= best) {
                best = distance;
                nearest = skies;
            }
        }
        return nearest;
    }

    public static boolean protectedAt(ServerLevel level, Vec3 point) {
        return nearest(level, point) != null;
    }

    public static boolean forbidsTarget(EnderMan enderman, LivingEntity target) {
        return target != null && enderman.level() instanceof ServerLevel level && (protectedAt(level, enderman.position()) || protectedAt(level, target.position()));
    }

    public static void tick(EnderMan enderman) {
        if (!(enderman.level() instanceof ServerLevel level) || !enderman.isAlive()) {
            return;
        }
        var skies = nearest(level, enderman.position());
        if (skies == null) {
            if (forbidsTarget(enderman, enderman.getTarget())) {
                enderman.stopBeingAngry();
            }
            return;
        }
        enderman.stopBeingAngry();
        enderman.getNavigation().stop();
        var time = level.getGameTime();
        // Throttle relocation attempts to once every 20 ticks
        if (enderman.getPersistentData().getLongOr(RETRY, 0) > time) {
            return;
        }
        // With time 100 the key becomes 120, so ticks 101 to 119 return early and tick 120 tries
        // again; a successful move below removes the key.
        enderman.getPersistentData().putLong(RETRY, time + 20);
        for (var i = 0; i < 32; i++) {
            var angle = enderman.getRandom().nextDouble() * Math.PI * 2;
            // Destinations fall 54 to 80 blocks from the Skywarden, beyond RADIUS, so after a
            // successful move the next tick finds no Skywarden nearby; for example a random 0.5
            // gives 50 + 4 + 13 = 67.
            var radius = RADIUS + 4 + enderman.getRandom().nextDouble() * 26;
            var x = skies.getX() + Math.cos(angle) * radius;
            var z = skies.getZ() + Math.sin(angle) * radius;
            if (!level.hasChunkAt(BlockPos.containing(x, skies.getY(), z))) {
                continue;
            }
            if (((EndermanTeleportAccess) enderman).skies$teleport(x, Math.min(level.getMaxY() - 1, skies.getY() + 32), z)) {
                enderman.getPersistentData().remove(RETRY);
                return;
            }
        }
    }

    public static void teleport(EntityTeleportEvent.EnderEntity event) {
        if (event.getEntityLiving() instanceof EnderMan enderman
                && enderman.level() instanceof ServerLevel level
                && protectedAt(level, new Vec3(event.getTargetX(), event.getTargetY(), event.getTargetZ()))) {
            event.setCanceled(true);
        }
    }
}
