/*
 * Defines a trading mob for the End that sells enchanted books, firework rockets and phantom
 * membranes. Offers are built by updateTrades when a player first interacts, through getOffers,
 * and building them arms a restock timer. restock runs on every server AI step and resets the uses
 * of all offers once the timer expires, but not while a player is trading. The timer is saved with
 * the entity. Natural spawns are limited to End stone far from the origin, and GeckoLib plays its
 * walk and idle loops through the instance cache.
 */
package ralrirel;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.geckolib.util.GeckoLibUtil;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.LookAtTradingPlayerGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TradeWithPlayerGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.villager.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class Skywarden extends AbstractVillager implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * -1 means no trades have been generated yet; otherwise it is the game time when the next
     * restock may happen.
     */
    private long nextRestock = -1L;

    public Skywarden(EntityType<? extends Skywarden> type, Level level) {
        super(type, level);
    }

    /**
     * Base stats: 32 health, 0.25 movement speed, a 16-block follow range and 4 armour.
     */
    public static AttributeSupplier.Builder attributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 32.0)
                .add(Attributes.MOVEMENT_SPEED, 0.25)
                .add(Attributes.FOLLOW_RANGE, 16.0)
                .add(Attributes.ARMOR, 4.0);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers take priority. Staying afloat comes first, then trading and facing the
        // trader, fleeing monsters, returning home, and idle movement last.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new TradeWithPlayerGoal(this));
        this.goalSelector.addGoal(1, new LookAtTradingPlayerGoal(this));
        // Flees any monster within 8 blocks except endermen, using speed 1.0 at a distance and 1.3
        // when close.
        this.goalSelector.addGoal(2, new AvoidEntityGoal<>(this, Monster.class, 8.0F, 1.0, 1.3,
                target -> !(target instanceof EnderMan)));
        this.goalSelector.addGoal(5, new MoveTowardsRestrictionGoal(this, 0.65));
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 0.45));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
    }

    /**
     * Example: x 1024, z 0 gives exactly 1048576, which fails the strict comparison, while x 1025
     * passes. The long casts prevent int overflow when squaring.
     */
    public static boolean allowedLocation(ServerLevelAccessor level, BlockPos pos) {
        // Only in the End, more than 1024 blocks from the world origin.
        return level.getLevel().dimension().equals(Level.END)
                && (long) pos.getX() * pos.getX() + (long) pos.getZ() * pos.getZ() > 1024L * 1024L;
    }

    public static boolean canSpawn(EntityType<Skywarden> type, ServerLevelAccessor level, EntitySpawnReason reason,
                                   BlockPos pos, RandomSource random) {
        // The checks short-circuit in order, so the 1 in 80 roll is drawn only after the location,
        // the End stone below and the standard mob rules have all passed.
        return allowedLocation(level, pos)
                && level.getBlockState(pos.below()).is(Blocks.END_STONE)
                && Mob.checkMobSpawnRules(type, level, reason, pos, random)
                && random.nextInt(80) == 0;
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob other) {
        // No offspring is ever produced.
        return null;
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Spectators, and dead or baby entities, get the default handling.
        if (player.isSpectator() || !this.isAlive() || this.isBaby()) return InteractionResult.PASS;
        // Runs on the server only, and only when nobody is trading. getOffers builds the offers
        // through updateTrades if none exist, and persistence keeps a mob that has been traded
        // with from despawning.
        if (!this.level().isClientSide() && this.getTradingPlayer() == null) {
            this.getOffers();
            this.setPersistenceRequired();
            this.setTradingPlayer(player);
            // Level 1 is passed as the merchant level; showProgressBar returning false hides the
            // level bar.
            this.openTradingScreen(player, this.getDisplayName(), 1);
        }
        // SUCCESS is returned on both sides, even when another player is already trading and no
        // screen opens.
        return InteractionResult.SUCCESS;
    }

    @Override
    protected void rewardTradeXp(MerchantOffer offer) {
        // Trades award no experience.
    }

    @Override
    public boolean showProgressBar() {
        return false;
    }

    @Override
    public boolean canRestock() {
        return true;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.VILLAGER_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.VILLAGER_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.VILLAGER_DEATH;
    }

    @Override
    public float getVoicePitch() {
        return 0.85F;
    }

    @Override
    protected void updateTrades(ServerLevel level) {
        // Replaces any existing offers, so rebuilding them also discards their use counts.
        this.offers = new MerchantOffers();
        // The highest tier for each name, indexed in step with FlightEffects.NAMES.
        int[] maxLevels = {3, 1, 3, 4};
        String[] names = FlightEffects.NAMES;
        for (int index = 0; index < names.length; index++) {
            for (int tier = 1; tier <= maxLevels[index]; tier++) {
                // getOrThrow throws if the enchantment key is not in the registry.
                Holder.Reference<Enchantment> holder = level.registryAccess()
                        .lookupOrThrow(Registries.ENCHANTMENT)
                        .getOrThrow(FlightEffects.key(names[index]));
                ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
                // Copied into an effectively final local so the lambda can capture it.
                int enchantmentLevel = tier;
                EnchantmentHelper.updateEnchantments(book,
                        mutable -> mutable.set(holder, enchantmentLevel));
                // Example: tier 1 costs 16 emeralds and 16 chorus fruit, tier 2 costs 24 emeralds
                // and 8 ender pearls, tier 3 costs 32 emeralds and 2 shulker shells, and tier 4
                // costs 40 emeralds and 4 shulker shells.
                ItemCost price = tier == 1 ? new ItemCost(Items.CHORUS_FRUIT, 16)
                        : tier == 2 ? new ItemCost(Items.ENDER_PEARL, 8)
                        : new ItemCost(Items.SHULKER_SHELL, tier == 4 ? 4 : 2);
                // Each book can be bought 4 times between restocks, with no experience and no
                // price multiplier.
                this.offers.add(new MerchantOffer(new ItemCost(Items.EMERALD, 8 + tier * 8),
                        Optional.of(price), book, 4, 0, 0.0F));
            }
        }
        // Two fixed offers end the list: 6 rockets for 2 emeralds and 3 gunpowder (12 uses), and 2
        // phantom membranes for 6 emeralds and 16 chorus fruit (8 uses).
        this.offers.add(new MerchantOffer(new ItemCost(Items.EMERALD, 2),
                Optional.of(new ItemCost(Items.GUNPOWDER, 3)), new ItemStack(Items.FIREWORK_ROCKET, 6), 12, 0, 0.0F));
        this.offers.add(new MerchantOffer(new ItemCost(Items.EMERALD, 6),
                Optional.of(new ItemCost(Items.CHORUS_FRUIT, 16)), new ItemStack(Items.PHANTOM_MEMBRANE, 2), 8, 0, 0.0F));
        // 24000 ticks is one in-game day; setting this value arms restock.
        this.nextRestock = level.getGameTime() + 24000L;
    }

    void restock(ServerLevel level) {
        // Waits until trades exist and the timer has run out. It also waits while a player is
        // trading, so uses are not reset under an open screen.
        if (this.offers == null || nextRestock < 0L || level.getGameTime() < nextRestock || this.isTrading()) return;
        this.offers.forEach(MerchantOffer::resetUses);
        // The next restock is counted from now rather than from the old deadline, so a late check
        // does not cause back-to-back restocks.
        this.nextRestock = level.getGameTime() + 24000L;
    }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        super.customServerAiStep(level);
        this.restock(level);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // Stored as -1 before trades exist, which is also the default when reading.
        output.putLong("SkiesRestock", nextRestock);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        nextRestock = input.getLongOr("SkiesRestock", -1L);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller named body blends over 6 ticks and loops walk while moving and idle
        // otherwise, choosing again each time the handler runs.
        controllers.add(new AnimationController<>("body", 6, test -> test.setAndContinue(
                RawAnimation.begin().thenLoop(test.isMoving() ? "animation.skywarden.walk" : "animation.skywarden.idle"))));
    }
}
