// Stand-in for Minecraft: mob state and hooks; AI goals and pathfinding are not rebuilt.
package net.minecraft.world.entity;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.resources.ResourceKey;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    protected int xpReward;
    private final PathNavigation navigation = new PathNavigation();
    private LivingEntity target;
    private boolean noAi, persistenceRequired;
    private BlockPos homePosition;
    private int homeRadius = -1;

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); registerGoals(); }
    protected void registerGoals() {}
    public static AttributeSupplier.Builder createMobAttributes() { return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16).add(Attributes.ATTACK_KNOCKBACK); }
    public static boolean checkMobSpawnRules(EntityType<? extends Mob> type, ServerLevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        // Any non-air block below passes here; the game asks that block whether it is a valid
        // spawn for the type.
        return reason == EntitySpawnReason.SPAWNER || !level.getBlockState(pos.below()).isAir();
    }
    @Override public void tick() { if (!noAi && level() instanceof ServerLevel level) customServerAiStep(level); }
    protected void customServerAiStep(ServerLevel level) {}
    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }
    public void setNoAi(boolean noAi) { this.noAi = noAi; }
    public void setPersistenceRequired() { persistenceRequired = true; }
    public boolean isPersistenceRequired() { return persistenceRequired; }
    public PathNavigation getNavigation() { return navigation; }
    public void setHomeTo(BlockPos pos, int radius) { homePosition = pos; homeRadius = radius; }
    public BlockPos getHomePosition() { return homePosition; }
    public int getHomeRadius() { return homeRadius; }
    /**
     * Returns the data unchanged here; the game also adds a random follow range bonus and may make
     * the mob left-handed.
     */
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason, SpawnGroupData data) { return data; }
    public Optional<ResourceKey<LootTable>> getLootTable() { return getType().getDefaultLootTable(); }
    /** Line of sight: same level and no solid block on the straight line between the eyes. */
    public boolean hasLineOfSight(Entity other) {
        if (other.level() != level()) return false;
        double fromY = getY() + getEyeHeight(), toY = other.getY() + other.getEyeHeight();
        double distance = Math.sqrt(distanceToSqr(other) + 1);
        // Samples points instead of ray tracing: two mobs 3 apart at equal height give sqrt(9 + 1)
        // ≈ 3.16, so 13 steps and 12 checked points; the game traces collision shapes, so non-air
        // blocks without collision don't block there.
        int steps = (int) Math.ceil(distance * 4);
        for (int i = 1; i < steps; i++) {
            double t = (double) i / steps;
            BlockPos pos = BlockPos.containing(getX() + (other.getX() - getX()) * t, fromY + (toY - fromY) * t, getZ() + (other.getZ() - getZ()) * t);
            if (!level().getBlockState(pos).isAir()) return false;
        }
        return true;
    }
    public final InteractionResult interact(Player player, InteractionHand hand) { return mobInteract(player, hand); }
    protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    @Override protected void addAdditionalSaveData(ValueOutput output) { super.addAdditionalSaveData(output); output.putBoolean("PersistenceRequired", persistenceRequired); }
    @Override protected void readAdditionalSaveData(ValueInput input) { super.readAdditionalSaveData(input); persistenceRequired = input.getBooleanOr("PersistenceRequired", false); }
}
