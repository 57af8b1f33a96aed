/*
 * Checks a living Skywarden's ward on endermen in the Nether level of the started game. An
 * enderman within 50 blocks of a living Skywarden may not take a target, and neither may one whose
 * target stands within that range. An angry enderman whose target or own position enters the ward
 * loses both target and anger on the next level tick, and is moved out to between 54 and 80
 * blocks. Ender teleports into the ward are cancelled. Every entity is spawned through add, so the
 * after-each hook can remove it.
 */
package ralrirel;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class WardTest {
    /**
     * Minecraft.start builds the game only on its first call, so both tests share one integrated
     * server and its levels.
     */
    static final Minecraft GAME = Minecraft.start();
    static final ServerLevel NETHER = GAME.getSingleplayerServer().getLevel(Level.NETHER);
    /**
     * Each test gets a fresh list because JUnit makes a new instance of the class for each test
     * method.
     */
    final List<Entity> added = new ArrayList<>();

    <T extends Entity> T add(T entity, double x, double z) {
        entity.setPos(x, 64, z);
        NETHER.addFreshEntity(entity);
        // Recording the entity lets discard remove it once the test ends.
        added.add(entity);
        return entity;
    }

    EnderMan enderman(double x, double z) {
        return add(EntityType.ENDERMAN.create(NETHER, EntitySpawnReason.COMMAND), x, z);
    }

    FakePlayer player(double x) {
        return add(new FakePlayer(NETHER, new GameProfile(UUID.randomUUID(), "P")), x, 0);
    }

    /**
     * Both tests place a Skywarden at x 5100, so removing every spawned entity keeps one test's
     * Skywarden from warding the other test's mobs.
     */
    @AfterEach
    void discard() {
        added.forEach(Entity::discard);
    }

    @Test
    void endermenNearASkywardenStayCalmAndAreMovedOut() {
        var skies = add(RalriRel.SKYWARDEN.get().create(NETHER, EntitySpawnReason.COMMAND), 5100, 0);
        var inside = player(5110);
        var outside = player(5200);
        // The enderman stands 4 blocks from the Skywarden, inside the ward, so it refuses even a
        // target 100 blocks away.
        var near = enderman(5104, 0);
        near.setTarget(outside);
        assertNull(near.getTarget());
        assertFalse(near.isCreepy());
        // This enderman is 80 blocks away along z, outside the ward, yet it still refuses a player
        // 10 blocks from the Skywarden.
        var far = enderman(5100, 80);
        far.setTarget(inside);
        assertNull(far.getTarget());
        far.setTarget(outside);
        // The anger timer makes isAngry and isCreepy true, giving the ward a state to clear.
        far.startPersistentAngerTimer();
        assertSame(outside, far.getTarget());
        assertTrue(far.isAngry() && far.isCreepy());
        outside.setPos(5120, 64, 0); // the target walks into the ward
        // The target now stands 20 blocks from the Skywarden, and one level tick is enough to drop
        // both target and anger.
        NETHER.tick();
        assertNull(far.getTarget());
        assertFalse(far.isAngry());
        outside.setPos(5200, 64, 0);
        far.setTarget(outside);
        far.startPersistentAngerTimer();
        // This time the enderman itself enters the ward, 4 blocks from the Skywarden.
        far.setPos(5104, 64, 0);
        NETHER.tick();
        assertNull(far.getTarget());
        assertFalse(far.isAngry());
        // All entities share height 64, so horizontal distance is the full distance. That tick
        // must have moved the enderman out to between 54 and 80 blocks.
        double distance = Math.hypot(far.getX() - skies.getX(), far.getZ() - skies.getZ());
        assertTrue(distance >= 54 && distance <= 80, "moved to " + distance);
        // A teleport to x 5120 lands 20 blocks from the Skywarden and is cancelled; one to x 5200
        // lands 100 blocks away and goes ahead.
        assertTrue(NeoForge.EVENT_BUS.post(new EntityTeleportEvent.EnderEntity(far, 5120, 64, 0)).isCanceled());
        assertFalse(NeoForge.EVENT_BUS.post(new EntityTeleportEvent.EnderEntity(far, 5200, 64, 0)).isCanceled());
        near.setPos(5104, 64, 0); // it was moved out on the first tick
        // Removing the Skywarden ends the ward, so the enderman standing where the ward was may
        // now target.
        skies.discard();
        near.setTarget(outside);
        assertSame(outside, near.getTarget());
    }

    @Test
    void wardEndsAtFiftyBlocksAndWithTheSkywardensLife() {
        var skies = add(RalriRel.SKYWARDEN.get().create(NETHER, EntitySpawnReason.COMMAND), 5100, 0);
        // The enderman stands 80 blocks away along z, so only the player's position decides the
        // checks below.
        var enderman = enderman(5100, -80);
        var player = player(5150);
        // The player is exactly 50 blocks away, and the boundary counts as inside.
        enderman.setTarget(player);
        assertNull(enderman.getTarget());
        // At 0.01 past 50 blocks the player is outside, so the target is accepted.
        player.setPos(5150.01, 64, 0);
        enderman.setTarget(player);
        assertSame(player, enderman.getTarget());
        player.setPos(5150, 64, 0);
        enderman.setTarget(player);
        assertNull(enderman.getTarget());
        skies.setHealth(0); // a dead Skywarden wards nothing
        enderman.setTarget(player);
        assertSame(player, enderman.getTarget());
    }
}
