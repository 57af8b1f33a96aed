/*
 * Tests the Shattered mob: where it may spawn, its fuse and explosion, its enrage at low health,
 * its animations and where its loot tables are read. The add helper places each mob or fake player
 * in the shared overworld and records it in `added`. After each test the cleanup discards those
 * entities and resets mob griefing and normal difficulty. This undoes changes made by the fuse and
 * spawn tests before the next test runs.
 */
package ralrirel;

import static org.junit.jupiter.api.Assertions.*;

import com.geckolib.animation.AnimationController;
import com.mojang.authlib.GameProfile;
import java.util.*;
import java.util.stream.Collectors;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.loot.*;
import net.neoforged.neoforge.common.util.FakePlayer;
import org.junit.jupiter.api.*;

class ShatteredTest {
    static final Minecraft GAME = Minecraft.start();
    static final ServerLevel LEVEL = GAME.getSingleplayerServer().overworld();
    final List<Entity> added = new ArrayList<>();

    @AfterEach
    void cleanUp() {
        added.forEach(Entity::discard);
        LEVEL.getGameRules().set(GameRules.MOB_GRIEFING, true, LEVEL.getServer());
        LEVEL.setDifficulty(Difficulty.NORMAL);
    }

    <T extends Entity> T add(T entity, double x, double y, double z) {
        entity.setPos(x, y, z);
        LEVEL.addFreshEntity(entity);
        added.add(entity);
        return entity;
    }

    FakePlayer player(double x, double y, double z) { return add(new FakePlayer(LEVEL, new GameProfile(UUID.randomUUID(), "p")), x, y, z); }

    Shattered mob(double x) { return add(RalriRel.SHATTERED.get().create(LEVEL, EntitySpawnReason.COMMAND), x, 100, 0); }

    /**
     * Flag 3 sets the block with block updates and sends the change to clients; the return value
     * reports whether the block changed.
     */
    static boolean stone(ServerLevel level, int x, int y) { return level.setBlock(new BlockPos(x, y, 0), Blocks.STONE.defaultBlockState(), 3); }

    /**
     * Stone is placed under the checked spot so only reason, height, dimension and difficulty
     * vary, and seed 1 makes any random check repeat the same way.
     */
    static boolean spawns(ServerLevel level, EntitySpawnReason reason, int y) {
        stone(level, -1990, y - 1);
        return SpawnPlacements.checkSpawnRules(RalriRel.SHATTERED.get(), level, reason, new BlockPos(-1990, y, 0), RandomSource.create(1));
    }

    @Test
    void spawnRule() {
        // Natural spawning is allowed at y -20 but not at y 0.
        assertTrue(spawns(LEVEL, EntitySpawnReason.NATURAL, -20));
        assertFalse(spawns(LEVEL, EntitySpawnReason.NATURAL, 0));
        // a spawner skips the mob rules
        assertFalse(spawns(LEVEL.getServer().getLevel(Level.END), EntitySpawnReason.SPAWNER, -20));
        LEVEL.setDifficulty(Difficulty.PEACEFUL);
        // Peaceful difficulty refuses a spawn that passed at y -20.
        assertFalse(spawns(LEVEL, EntitySpawnReason.NATURAL, -20));
    }

    @Test
    void fuseExplodesOnTickForty() {
        var mob = mob(-1950);
        stone(LEVEL, -1950, 99);
        // The target stands 2 blocks from the mob, close enough to light the fuse.
        var target = player(-1948, 100, 0);
        // hurt alike only by a blast at y + 0.5
        FakePlayer high = player(-1950, 102, 8), low = player(-1950, 99, -8);
        mob.setTarget(target);
        int sounds = LEVEL.playedSounds.size();
        // Ticks 1 to 39 only prime the fuse, with exactly one priming sound and no explosion.
        for (int tick = 1; tick < 40; tick++) LEVEL.tick();
        assertFalse(mob.isRemoved());
        assertEquals(List.of(SoundEvents.CREEPER_PRIMED), LEVEL.playedSounds.subList(sounds, LEVEL.playedSounds.size()));
        // Tick 40 sets off the blast and removes the mob.
        LEVEL.tick();
        assertTrue(mob.isRemoved());
        assertTrue(target.getHealth() < 20 && high.getHealth() < 20);
        // high stands 1.5 above y 100.5 and low 1.5 below it, both 8 off in z, so equal health
        // fits only a blast at that height.
        assertEquals(high.getHealth(), low.getHealth(), 1e-4);
        // With mob griefing on, the stone under the mob is destroyed.
        assertTrue(LEVEL.getBlockState(new BlockPos(-1950, 99, 0)).isAir());
    }

    /**
     * This advances one tick and then checks the fuse count.
     */
    void tick(Shattered mob, int fuse) {
        LEVEL.tick();
        assertEquals(fuse, mob.fuse());
    }

    @Test
    void fuseRules() {
        // With griefing off the final blast must leave the stone under the mob.
        LEVEL.getGameRules().set(GameRules.MOB_GRIEFING, false, LEVEL.getServer());
        var mob = mob(-1930);
        stone(LEVEL, -1930, 99);
        var player = player(-1924, 100, 0);
        mob.setTarget(player);
        tick(mob, 0); // 6 blocks off
        player.setPos(-1928, 100, 0);
        player.setGameMode(GameType.CREATIVE);
        // A creative target 2 blocks away does not light the fuse.
        tick(mob, 0);
        player.setGameMode(GameType.SURVIVAL);
        // The same target in survival lights the fuse.
        tick(mob, 1);
        player.setPos(-1924, 100, 0);
        tick(mob, 2); // burning: builds to 7
        tick(mob, 3);
        // At 15 blocks the fuse counts back down by one per tick to 0.
        player.setPos(-1915, 100, 0);
        tick(mob, 1);
        tick(mob, 0);
        player.setPos(-1928, 100, 0);
        // Back within 2 blocks, 40 ticks are enough to build the fuse and explode.
        for (int tick = 0; tick < 40; tick++) LEVEL.tick();
        assertTrue(mob.isRemoved());
        assertFalse(LEVEL.getBlockState(new BlockPos(-1930, 99, 0)).isAir());
    }

    static AnimationController<?> body(Shattered mob) {
        // processFrame runs first so the body controller reflects the mob's current state.
        var manager = mob.getAnimatableInstanceCache().getManager();
        manager.processFrame();
        return (AnimationController<?>) manager.getAnimationControllers().get("body");
    }

    @Test
    void enrage() {
        var mob = mob(-1970);
        mob.setHealth(19.2f); // 40% of 48
        LEVEL.tick();
        // At 40% health the mob is enraged: speed rises from 0.19 to 0.29 and the body animation
        // plays at 1.45×.
        assertEquals(0.29, mob.getAttributeValue(Attributes.MOVEMENT_SPEED));
        assertEquals(1.45f, body(mob).getAnimationSpeed());
        // At full health speed and animation return to normal, so enrage is not permanent.
        mob.setHealth(48);
        LEVEL.tick();
        assertEquals(0.19, mob.getAttributeValue(Attributes.MOVEMENT_SPEED));
        assertEquals(1, body(mob).getAnimationSpeed());
    }

    @Test
    void animations() {
        var mob = mob(-1980);
        assertEquals("animation.shattered.idle", body(mob).getCurrentAnimationName());
        // Motion alone switches idle to walk, with no level tick.
        mob.setDeltaMovement(0.2, 0, 0);
        assertEquals("animation.shattered.walk", body(mob).getCurrentAnimationName());
        mob.setTarget(player(-1978, 100, 0));
        LEVEL.tick();
        // A target plus one tick switches to the charge animation.
        assertEquals("animation.shattered.charge", body(mob).getCurrentAnimationName());
    }

    static String loot(ResourceKey<LootTable> key) throws Exception {
        // The key is turned into the data-pack path loot_table/<path>.json under the same
        // namespace; a missing file throws an AssertionError naming that path.
        var id = Identifier.fromNamespaceAndPath(key.identifier().getNamespace(), "loot_table/" + key.identifier().getPath() + ".json");
        try (var in = new ResourceManager("data").getResource(id).orElseThrow(() -> new AssertionError(id)).openAsReader()) { return in.lines().collect(Collectors.joining()); }
    }

    @Test
    void dropsWhereTheGameReadsThem() throws Exception {
        // The vanilla charged-creeper table must name the head with a condition on the
        // ralrirel:shattered entity type.
        assertTrue(loot(BuiltInLootTables.CHARGED_CREEPER).contains("\"type\":\"ralrirel:shattered\"}}],\"name\":\"ralrirel:shattered_head\""));
        // The mob's own loot table must be found on the path the game reads.
        loot(mob(0).getLootTable().orElseThrow());
    }
}
