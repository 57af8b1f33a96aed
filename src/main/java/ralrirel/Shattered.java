/*
 * Defines a hostile mob that spawns only below y 0 in the Overworld, fights in melee, and builds a
 * fuse while a visible target stays close. When the fuse fills, the mob explodes and vanishes.
 * Each server AI step sets the mob's speed from its enraged state and advances the fuse. The fuse
 * value is synced, so the client animation controller can switch to the charge animation, and it
 * speeds up when the mob is at low health.
 */
package ralrirel;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.geckolib.util.GeckoLibUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public final class Shattered extends Monster implements GeoEntity {
    /**
     * Synced so the client sees the fuse count; it starts at 0 through defineSynchedData.
     */
    private static final EntityDataAccessor<Integer> FUSE = SynchedEntityData.defineId(Shattered.class, EntityDataSerializers.INT);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * A full fuse takes 40 server ticks, about two seconds while the target stays in range.
     */
    public static final int FUSE_TICKS = 40;
    /**
     * Killing one gives 12 experience.
     */
    public Shattered(EntityType<? extends Shattered> type, Level level) { super(type, level); xpReward = 12; }
    public static AttributeSupplier.Builder attributes() {
        return Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, 48).add(Attributes.ARMOR, 16)
                .add(Attributes.ARMOR_TOUGHNESS, 4).add(Attributes.ATTACK_DAMAGE, 6)
                .add(Attributes.MOVEMENT_SPEED, 0.19).add(Attributes.FOLLOW_RANGE, 24)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.5);
    }
    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) { super.defineSynchedData(builder); builder.define(FUSE, 0); }
    /**
     * Lower priority numbers win: floating beats melee, which beats wandering and looking around.
     * Targets come first from whoever hurt it, then from the nearest player, who is remembered for
     * 60 ticks out of sight.
     */
    @Override protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(2, new MeleeAttackGoal(this, 1, true));
        goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.75));
        goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8));
        goalSelector.addGoal(7, new RandomLookAroundGoal(this));
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true).setUnseenMemoryTicks(60));
    }
    /**
     * Only Overworld positions with y below 0 qualify; for example, y -1 passes and y 0 fails.
     */
    public static boolean allowedLocation(ServerLevelAccessor level, BlockPos pos) { return level.getLevel().dimension().equals(Level.OVERWORLD) && pos.getY() < 0; }
    /**
     * Both the location check and the standard monster spawn rules must pass.
     */
    public static boolean canSpawn(EntityType<Shattered> type, ServerLevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        return allowedLocation(level, pos) && Monster.checkMonsterSpawnRules(type, level, reason, pos, random);
    }
    public int fuse() { return entityData.get(FUSE); }
    /**
     * True at or below 40% of max health. With 48 max health the threshold is 19.2, so 19 health
     * is enraged and 20 is not.
     */
    public boolean enraged() { return getHealth() <= getMaxHealth() * 0.4f; }
    @Override protected void customServerAiStep(ServerLevel level) {
        super.customServerAiStep(level);
        // The base speed is reset on every AI tick, so leaving the enraged range restores 0.19 at
        // once.
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(enraged() ? 0.29 : 0.19);
        advanceFuse(level, getTarget());
    }
    // The fuse builds while a visible target stays close and drains twice as fast otherwise.
    void advanceFuse(ServerLevel level, LivingEntity target) {
        int fuse = fuse();
        // Arming needs a living target, in line of sight, that is not a creative or spectator
        // player. Starting needs the target within 2.5 blocks (squared distance 6.25), but a
        // running fuse holds up to 7 blocks (squared 49).
        boolean armed = target != null && target.isAlive() && !(target instanceof Player player && (player.isCreative() || player.isSpectator()))
                && hasLineOfSight(target) && (distanceToSqr(target) < 6.25 || fuse > 0 && distanceToSqr(target) < 49);
        // Example: armed from 0, the fuse reaches 40 after 40 ticks; losing the target at 10
        // drains it to 0 in 5 ticks.
        int next = armed ? fuse + 1 : Math.max(0, fuse - 2);
        // The primed sound plays only on the tick the fuse starts from zero.
        if (fuse == 0 && armed) playSound(SoundEvents.CREEPER_PRIMED, 1, 0.72f);
        entityData.set(FUSE, next);
        // Reaching 40 detonates in the same tick the value is stored.
        if (next >= FUSE_TICKS) detonate(level);
    }
    void detonate(ServerLevel level) {
        // This guard stops a mob that has died or been removed from exploding.
        if (!isAlive() || isRemoved()) return;
        // A power 5 explosion is centered half a block above the feet, with the mob as its source
        // and mob block-breaking rules.
        level.explode(this, getX(), getY() + 0.5, getZ(), 5, Level.ExplosionInteraction.MOB);
        // discard removes the mob without a death, so no drops or death sound follow the blast.
        discard();
    }
    @Override protected SoundEvent getAmbientSound() { return SoundEvents.HUSK_AMBIENT; }
    @Override protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.HUSK_HURT; }
    @Override protected SoundEvent getDeathSound() { return SoundEvents.HUSK_DEATH; }
    @Override public float getVoicePitch() { return 0.65f; }
    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
    @Override public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Switching animations takes 4 ticks. The choice is made again each frame: charge while
        // the fuse is above 0, otherwise walk when moving, otherwise idle, all played 1.45 times
        // faster when enraged.
        controllers.add(new AnimationController<>("body", 4, state -> {
            state.setControllerSpeed(enraged() ? 1.45f : 1);
            return state.setAndContinue(RawAnimation.begin().thenLoop(fuse() > 0 ? "animation.shattered.charge" : state.isMoving() ? "animation.shattered.walk" : "animation.shattered.idle"));
        }));
    }
}
