/*
 * Runs an end-to-end self-test against the live server once it has started, covering the mod's
 * mobs, trader, flight enchantments, lift packet and End shrine. It prints one pass line with the
 * number of passed checks, or one failure line with the first error. install hooks run onto the
 * server-started event, and run then works through its sections in a fixed order. Those sections
 * share one fake player, a cleared test area around x 410, z 410 in the Overworld, and one trader
 * whose offers they mutate. Later sections depend on earlier state: the reload and restock checks
 * rely on the trade loop having used up every offer, and the flight, lift and fall checks reuse
 * the enchanted Elytra. Each check either increments the shared counter or throws, so the first
 * failure ends the run.
 */
package ralrirel;

import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

// Self-test run once the server has started; it refuses to run unless a disposable-world marker exists.
public final class SkiesSelfTest {
  /**
   * Number of checks that have passed so far; only check increments it, and install prints it
   * after run returns normally.
   */
  static int checks;

  /**
   * Throws an AssertionError carrying the failure text when the condition is false, so run stops
   * at the first failed check; otherwise counts one pass.
   */
  static void check(boolean ok, String failure) {
    if (!ok) throw new AssertionError(failure);
    checks++;
  }

  /**
   * Registers the test on the NeoForge event bus; call it before the server starts, since the
   * listener only fires on the server-started event. Any Throwable from run is caught and reported
   * rather than passed on to the event bus, including an AssertionError from a failed check and
   * reflection or file errors.
   */
  public static void install() {
    NeoForge.EVENT_BUS.addListener((ServerStartedEvent event) -> {
      try {
        run(event.getServer());
        System.out.println("SHATTERED_SKIES_TEST_PASS checks=" + checks);
      } catch (Throwable error) {
        System.out.println("SHATTERED_SKIES_TEST_FAILED " + error);
        error.printStackTrace();
      }
    });
  }

  /**
   * Serializes an entity into a registry-aware output whose problems are discarded; the reload
   * test builds tags from the result and feeds them to a fresh entity.
   */
  static TagValueOutput save(Entity entity) {
    TagValueOutput output = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, entity.registryAccess());
    entity.save(output);
    return output;
  }

  /**
   * Creates a server-side fake player named SkiesTest with a fresh random UUID on each call.
   */
  static FakePlayer player(ServerLevel level) {
    return new FakePlayer(level, new GameProfile(UUID.randomUUID(), "SkiesTest"));
  }

  /**
   * Sections share the fake player, the cleared area and the trader's mutated offers, so
   * reordering them can change what later checks see.
   */
  static void run(MinecraftServer server) throws Exception {
    // Guard every destructive world operation before touching anything else.
    check(Files.exists(Path.of("SHATTERED_SKIES_DISPOSABLE_WORLD")), "Refuse to touch a real world");
    ServerLevel overworld = server.overworld();
    ServerLevel end = server.getLevel(Level.END);
    FakePlayer fake = player(overworld);
    // The player stands one block from the first Shattered at x 411, close enough for the fuse to
    // charge; moving it to x 425 later puts it out of range.
    fake.setPos(410, 102, 410);
    // Clears a 33 by 23 column area from x 398 to 430 and z 398 to 420: y 99 becomes a stone floor
    // and y 100 to 106 becomes air, so every later placement starts from known blocks.
    for (int x = 398; x <= 430; x++) {
      for (int z = 398; z <= 420; z++) {
        for (int y = 99; y <= 106; y++) {
          overworld.setBlock(new BlockPos(x, y, z), (y == 99 ? Blocks.STONE : Blocks.AIR).defaultBlockState(), 18);
        }
      }
    }

    // Dimension gates: Shattered only in the Overworld, Skywarden only in the End.
    for (ServerLevel level : server.getAllLevels()) {
      // Checked in every loaded dimension: at y -20 the Shattered must be allowed exactly when the
      // level is the Overworld, and at x and z 2000 the Skywarden must be allowed exactly when it
      // is the End.
      check(Shattered.allowedLocation(level, new BlockPos(0, -20, 0)) == level.dimension().equals(Level.OVERWORLD),
          "Shattered dimension gate " + level.dimension());
      check(Skywarden.allowedLocation(level, new BlockPos(2000, 70, 2000)) == level.dimension().equals(Level.END),
          "Skywarden dimension gate " + level.dimension());
    }
    // Same dimensions, other positions: y 0 in the Overworld and x and z 100 in the End must both
    // be rejected, so the gates depend on position as well as dimension.
    check(!Shattered.allowedLocation(overworld, new BlockPos(0, 0, 0)), "Shattered above ground");
    check(!Skywarden.allowedLocation(end, new BlockPos(100, 70, 100)), "Skywarden central island");
    check(SpawnPlacements.hasPlacement(RalriRel.SHATTERED.get()), "Shattered spawn placement missing");
    check(SpawnPlacements.hasPlacement(RalriRel.SKYWARDEN.get()), "Skywarden spawn placement missing");

    // Stats, low-health enrage and the fuse.
    Shattered shattered = RalriRel.SHATTERED.get().create(overworld, EntitySpawnReason.COMMAND);
    shattered.setPos(411, 102, 410);
    // With AI off the entity changes only through the direct calls below, so each result follows
    // from the call just made.
    shattered.setNoAi(true);
    overworld.addFreshEntity(shattered);
    check(shattered.getMaxHealth() == 48 && shattered.getArmorValue() == 16, "Shattered attributes");
    // Health of 15 out of 48 must count as enraged, and one AI step then applies the enraged
    // movement speed of 0.29. Restoring full health and stepping again must bring the speed back
    // to 0.19.
    shattered.setHealth(15);
    check(shattered.enraged(), "Low-health enrage missing");
    shattered.customServerAiStep(overworld);
    check(shattered.getAttributeValue(Attributes.MOVEMENT_SPEED) == 0.29, "Enrage speed missing");
    shattered.setHealth(48);
    shattered.customServerAiStep(overworld);
    check(shattered.getAttributeValue(Attributes.MOVEMENT_SPEED) == 0.19, "Speed doesn't recover");

    // Five advances with the player one block away must leave the fuse at 5, one per call.
    for (int i = 0; i < 5; i++) shattered.advanceFuse(overworld, fake);
    check(shattered.fuse() == 5, "Fuse doesn't charge");
    fake.setPos(425, 102, 410);
    // With the player 14 blocks away, one advance must take the fuse from 5 down to 3, so escaping
    // drains it by two per call.
    shattered.advanceFuse(overworld, fake);
    check(shattered.fuse() == 3, "Fuse doesn't defuse on escape");
    // Five advances with no target, starting from 3, must end at 0 and not below: the fuse has to
    // stop at zero.
    for (int i = 0; i < 5; i++) shattered.advanceFuse(overworld, null);
    check(shattered.fuse() == 0, "Fuse underflow");
    shattered.discard();

    // The Stalker collision fixture: a two-block doorway accepts it in movement, a narrower
    // passage rejects it.
    Shattered corridorShattered = RalriRel.SHATTERED.get().create(overworld, EntitySpawnReason.COMMAND);
    // Two Shattered from the earlier section are gone by now, so this entity is the only one in
    // the tunnel being built.
    corridorShattered.setNoAi(true);
    corridorShattered.setPos(410.5, 102, 410.5);
    overworld.addFreshEntity(corridorShattered);
    // Builds a one-wide tunnel along x from 409 to 416. Stone goes at y 101 and 104 and at z 409
    // and 411, leaving air only at z 410 for y 102 and 103: a two-block-high passage around the
    // entity at 410.5.
    for (int x = 409; x <= 416; x++) {
      for (int z = 409; z <= 411; z++) {
        for (int y = 101; y <= 104; y++) {
          overworld.setBlock(new BlockPos(x, y, z), (y == 101 || y == 104 || z != 410 ? Blocks.STONE : Blocks.AIR).defaultBlockState(), 18);
        }
      }
    }
    // The entity must be shorter than two blocks and its eyes must be below its top, so it fits
    // the passage.
    check(corridorShattered.getBbHeight() < 2 && corridorShattered.getEyeHeight() < corridorShattered.getBbHeight(),
        "Stalker height or eye position exceeds doorway");
    check(overworld.noCollision(corridorShattered), "Stalker collides inside two-block corridor");
    // Moving 3 blocks along x from 410.5 would end at 413.5; requiring more than 413.4 means the
    // walls barely slowed it.
    corridorShattered.move(MoverType.SELF, new Vec3(3, 0, 0));
    check(corridorShattered.getX() > 413.4, "Stalker cannot walk through two-block corridor");
    // Stone at 413,103 closes the upper half of the passage where the entity now stands, near x
    // 413.5, leaving a one-block gap that it must collide with.
    overworld.setBlock(new BlockPos(413, 103, 410), Blocks.STONE.defaultBlockState(), 18);
    check(!overworld.noCollision(corridorShattered), "Stalker incorrectly fits a one-block gap");
    corridorShattered.discard();
    // Resets the whole tunnel volume to air, including its stone, so the following sections see an
    // open area.
    for (int x = 409; x <= 416; x++) {
      for (int z = 409; z <= 411; z++) {
        for (int y = 101; y <= 104; y++) overworld.setBlock(new BlockPos(x, y, z), Blocks.AIR.defaultBlockState(), 18);
      }
    }

    // Terrain destruction follows mobGriefing. The two passes differ only in that gamerule.
    boolean originalGriefing = overworld.getGameRules().get(GameRules.MOB_GRIEFING);
    // The rule's value was saved above and is restored in finally, so a failed check still leaves
    // the world's mobGriefing setting as it was.
    try {
      // The false pass runs first: with griefing off all 25 dirt blocks must survive, and with it
      // on at least one must be gone.
      for (boolean griefing : new boolean[] {false, true}) {
        overworld.getGameRules().set(GameRules.MOB_GRIEFING, griefing, server);
        BlockPos center = new BlockPos(410, 102, 410);
        // Lays a fresh 5 by 5 dirt layer at y 102 centred on 410,410 on each pass, so the true
        // pass doesn't count blocks that were missing beforehand.
        for (int x = -2; x <= 2; x++) {
          for (int z = -2; z <= 2; z++) overworld.setBlock(center.offset(x, 0, z), Blocks.DIRT.defaultBlockState(), 18);
        }
        Shattered bomb = RalriRel.SHATTERED.get().create(overworld, EntitySpawnReason.COMMAND);
        bomb.setPos(410.5, 102, 410.5);
        bomb.setNoAi(true);
        overworld.addFreshEntity(bomb);
        bomb.detonate(overworld);
        int intact = 0;
        for (int x = -2; x <= 2; x++) {
          for (int z = -2; z <= 2; z++) if (overworld.getBlockState(center.offset(x, 0, z)).is(Blocks.DIRT)) intact++;
        }
        // Counts the intact dirt; for example, an on-pass leaving 19 blocks passes with intact=19,
        // while an off-pass leaving 24 fails.
        check(griefing ? intact < 25 : intact == 25, "mobGriefing terrain behavior " + griefing + " intact=" + intact);
        // Detonation must also remove the bomb itself, which lets each pass spawn a new one at the
        // same spot.
        check(bomb.isRemoved(), "Explosion failed to discard");
      }
    } finally {
      overworld.getGameRules().set(GameRules.MOB_GRIEFING, originalGriefing, server);
    }

    // Explosions still damage entities while mobGriefing is off.
    for (int x = 405; x <= 417; x++) {
      // Clears x and z 405 to 417 at y 100 to 105 to remove the dirt left by the griefing passes,
      // so no leftover blocks stand between the bomb and the target two blocks away.
      for (int z = 405; z <= 417; z++) {
        for (int y = 100; y <= 105; y++) overworld.setBlock(new BlockPos(x, y, z), Blocks.AIR.defaultBlockState(), 18);
      }
    }
    // A Skywarden with AI off serves only as a damage target two blocks east of the bomb.
    Skywarden dummy = RalriRel.SKYWARDEN.get().create(overworld, EntitySpawnReason.COMMAND);
    dummy.setPos(412, 102, 410);
    dummy.setNoAi(true);
    overworld.addFreshEntity(dummy);
    Shattered entityBomb = RalriRel.SHATTERED.get().create(overworld, EntitySpawnReason.COMMAND);
    entityBomb.setPos(410, 102, 410);
    overworld.addFreshEntity(entityBomb);
    // Griefing is switched off here so the check shows entity damage doesn't depend on terrain
    // destruction; finally restores the saved value and removes the target.
    overworld.getGameRules().set(GameRules.MOB_GRIEFING, false, server);
    try {
      entityBomb.detonate(overworld);
      check(dummy.getHealth() < dummy.getMaxHealth(), "Explosion with mobGriefing false doesn't hurt entities");
    } finally {
      overworld.getGameRules().set(GameRules.MOB_GRIEFING, originalGriefing, server);
      dummy.discard();
    }

    // Shattered uses its own loot table.
    Shattered fresh = RalriRel.SHATTERED.get().create(overworld, EntitySpawnReason.COMMAND);
    ResourceKey<LootTable> entityLoot = ResourceKey.create(Registries.LOOT_TABLE, RalriRel.id("entities/shattered"));
    // getLootTable returns an Optional key, and it must hold exactly the mod's entities/shattered
    // table.
    check(fresh.getLootTable().equals(Optional.of(entityLoot)), "Entity doesn't use custom drops");
    // The ENTITY parameter set needs this entity, an origin and a damage source; the origin is
    // world zero because only the rolled items are inspected.
    LootParams params = new LootParams.Builder(overworld).withParameter(LootContextParams.THIS_ENTITY, fresh)
        .withParameter(LootContextParams.ORIGIN, Vec3.ZERO)
        .withParameter(LootContextParams.DAMAGE_SOURCE, overworld.damageSources().generic()).create(LootContextParamSets.ENTITY);
    // Ten rolls, each needing both drops within their count ranges, catch a table that drops them
    // only sometimes; for example, a roll giving three shells but no powder fails.
    for (int i = 0; i < 10; i++) {
      ObjectArrayList<ItemStack> drops = server.reloadableRegistries().getLootTable(entityLoot).getRandomItems(params);
      check(drops.stream().anyMatch(stack -> stack.is(RalriRel.SHELL.get()) && stack.getCount() >= 1 && stack.getCount() <= 3),
          "Shattered shell loot missing");
      check(drops.stream().anyMatch(stack -> stack.is(RalriRel.POWDER.get()) && stack.getCount() >= 1 && stack.getCount() <= 2),
          "Fractured powder loot missing");
    }

    // Every trader offer must be payable, finite, and encodable.
    Skywarden trader = RalriRel.SKYWARDEN.get().create(overworld, EntitySpawnReason.COMMAND);
    MerchantOffers offers = trader.getOffers();
    // The trader must list exactly 13 offers.
    check(offers.size() == 13, "Missing trade ranks/supplies " + offers.size());
    Set<String> picturedEnchantments = new HashSet<>();
    for (MerchantOffer offer : offers) {
      check(!offer.getResult().isEmpty(), "Empty merchant output");
      // Payment runs on copies, so the offer's own cost stacks keep their counts for the
      // comparison below.
      ItemStack costA = offer.getCostA().copy();
      ItemStack costB = offer.getCostB().copy();
      int aBefore = costA.getCount();
      int bBefore = costB.getCount();
      // An empty first slot must never satisfy an offer, even when the second cost is correct.
      check(!offer.satisfiedBy(ItemStack.EMPTY, costB), "Trade accepts free payment");
      // take must remove exactly each cost's count from the copies; for example, a copied cost of
      // 5 must end at 0.
      check(offer.take(costA, costB), "Native trade take failed");
      check(costA.getCount() == aBefore - offer.getCostA().getCount()
              && costB.getCount() == bBefore - offer.getCostB().getCount(), "Trade payment consumption");
      // Uses are raised to the limit, so after this loop every offer is out of stock, the state
      // the reload and restock checks below rely on.
      for (int i = 0; i < offer.getMaxUses(); i++) offer.increaseUses();
      check(offer.isOutOfStock(), "Trade isn't finite");

      // The buffer carries registry access because item stacks in offers encode registry entries;
      // the decoded uses and result must equal the original's.
      RegistryFriendlyByteBuf encoded = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
      MerchantOffer.STREAM_CODEC.encode(encoded, offer);
      MerchantOffer decoded = MerchantOffer.STREAM_CODEC.decode(encoded);
      check(decoded.getUses() == offer.getUses() && ItemStack.matches(decoded.getResult(), offer.getResult()),
          "Trade network codec");
      // Released on each iteration because Netty buffers are reference-counted.
      encoded.release();

      // Every enchanted-book result must hold exactly one stored enchantment. That enchantment
      // must apply to an Elytra in an anvil at its stored level and must be refused on a diamond
      // chestplate.
      if (offer.getResult().is(Items.ENCHANTED_BOOK)) {
        ItemEnchantments stored = offer.getResult().get(DataComponents.STORED_ENCHANTMENTS);
        check(stored != null && stored.keySet().size() == 1, "Book stored enchant missing");
        for (Holder<Enchantment> enchantment : stored.keySet()) {
          // The key's path goes into a set, so duplicate books count once; four distinct
          // enchantments must appear across all offers.
          picturedEnchantments.add(enchantment.unwrapKey().orElseThrow().identifier().getPath());
          AnvilMenu anvil = new AnvilMenu(4, fake.getInventory(), ContainerLevelAccess.create(overworld, new BlockPos(420, 100, 420)));
          anvil.getSlot(0).set(new ItemStack(Items.ELYTRA));
          anvil.getSlot(1).set(offer.getResult().copy());
          // createResult fills the output slot, slot 2, from the two inputs without a player
          // taking the item.
          anvil.createResult();
          ItemStack result = anvil.getSlot(2).getItem();
          check(!result.isEmpty()
              && EnchantmentHelper.getItemEnchantmentLevel(enchantment, result)
                  == stored.getLevel(enchantment), "Anvil can't apply " + enchantment);
          AnvilMenu chestplate = new AnvilMenu(5, fake.getInventory(), ContainerLevelAccess.create(overworld, new BlockPos(420, 100, 420)));
          chestplate.getSlot(0).set(new ItemStack(Items.DIAMOND_CHESTPLATE));
          chestplate.getSlot(1).set(offer.getResult().copy());
          chestplate.createResult();
          check(chestplate.getSlot(2).getItem().isEmpty(), "Enchant accepted non-Elytra");
        }
      }
    }
    check(picturedEnchantments.size() == 4, "Missing pictured enchantments");

    // Merchant stock survives a reload, and restock waits for the daily ledger.
    TagValueOutput merchantOutput = save(trader);
    Skywarden reloaded = RalriRel.SKYWARDEN.get().create(overworld, EntitySpawnReason.LOAD);
    reloaded.load(TagValueInput.create(ProblemReporter.DISCARDING, server.registryAccess(), merchantOutput.buildResult()));
    // The trader's offers are all exhausted at this point, so the reloaded copy must show the same
    // first-offer uses rather than fresh stock.
    check(reloaded.getOffers().getFirst().getUses() == offers.getFirst().getUses(), "Merchant stock reset on reload");
    // Restocking the original right away must leave it out of stock, because its restock time
    // hasn't come.
    trader.restock(overworld);
    check(offers.getFirst().isOutOfStock(), "Early restock");
    // A second tag built from the same output gets SkiesRestock set to the current game time. Once
    // loaded, the trader then counts as due, and restock must reset every offer's uses to zero.
    CompoundTag merchantTag = merchantOutput.buildResult();
    merchantTag.putLong("SkiesRestock", overworld.getGameTime());
    reloaded.load(TagValueInput.create(ProblemReporter.DISCARDING, server.registryAccess(), merchantTag));
    reloaded.restock(overworld);
    check(reloaded.getOffers().stream().allMatch(offer -> offer.getUses() == 0), "Daily restock failed");

    // An Elytra carrying every flight enchantment at its maximum level.
    Registry<Enchantment> enchantments = overworld.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
    ItemStack enchantedElytra = new ItemStack(Items.ELYTRA);
    // Each flight enchantment from FlightEffects.NAMES is added at its maximum level, and after
    // each addition the enchantment must still accept the Elytra.
    for (String name : FlightEffects.NAMES) {
      Holder.Reference<Enchantment> flight = enchantments.getOrThrow(FlightEffects.key(name));
      EnchantmentHelper.updateEnchantments(enchantedElytra,
          mutable -> mutable.set(flight, flight.value().getMaxLevel()));
      check(flight.value().canEnchant(enchantedElytra), "Enchantment supported-items");
    }
    fake.setItemSlot(EquipmentSlot.CHEST, enchantedElytra);
    // The player wears the enchanted wings and glides, the state the level lookup and the lift and
    // fall checks expect.
    fake.startFallFlying();
    check(FlightEffects.level(fake, "aether_glide") == 3, "Equipped enchant resolution");

    // Flight physics, both directly and through the vanilla glide update.
    Vec3 velocity = new Vec3(0.4, -0.2, 0.7);
    // adjust with all-zero modifiers must return an equal vector; with 60 and both levels at 3 it
    // must raise both y and horizontal speed.
    check(FlightEffects.adjust(velocity, 0, 0, 0).equals(velocity), "Unenchanted physics changed");
    Vec3 boosted = FlightEffects.adjust(velocity, 60, 3, 3);
    check(boosted.y > velocity.y && boosted.horizontalDistance() > velocity.horizontalDistance(), "Glide/dive boosts missing");
    // With a first argument of 20 and the middle level at 0, horizontal speed must stay exactly
    // the same.
    check(FlightEffects.adjust(velocity, 20, 0, 3).horizontalDistance() == velocity.horizontalDistance(),
        "Slipstream affects level flight");
    // A horizontal speed of 3 with a downward component must stay at x 3, so the boost adds
    // nothing above its cap; a NaN component must yield the zero vector.
    check(FlightEffects.adjust(new Vec3(3, -0.5, 0), 60, 3, 3).x == 3, "Slipstream increases speed above cap");
    check(FlightEffects.adjust(new Vec3(Double.NaN, 0, 0), 0, 3, 3).equals(Vec3.ZERO), "Nonfinite velocity");
    // The vanilla glide step is private to LivingEntity, so reflection makes it callable. The same
    // velocity is run with plain and enchanted wings at pitch 60, and the enchanted result must be
    // higher and faster, showing the hook runs inside vanilla physics.
    Method glideUpdate = LivingEntity.class.getDeclaredMethod("updateFallFlyingMovement", Vec3.class);
    glideUpdate.setAccessible(true);
    fake.setXRot(60);
    fake.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.ELYTRA));
    Vec3 plainGlide = (Vec3) glideUpdate.invoke(fake, velocity);
    fake.setItemSlot(EquipmentSlot.CHEST, enchantedElytra);
    Vec3 enchantedGlide = (Vec3) glideUpdate.invoke(fake, velocity);
    check(enchantedGlide.y > plainGlide.y && enchantedGlide.horizontalDistance() > plainGlide.horizontalDistance(),
        "Flight mixin not applied in native physics");

    // Void Lift needs gliding, enchanted wings and an expired cooldown.
    check(FlightEffects.lift(fake), "Void Lift rejected enchanted gliding player");
    // The first lift must succeed and set upward motion of at least 0.9; an immediate second try
    // must fail on the cooldown.
    check(fake.getDeltaMovement().y >= 0.9, "Lift lacks upward burst");
    check(!FlightEffects.lift(fake), "Lift cooldown bypass");
    // Writing the current game time to lift_ready clears the cooldown, so the two rejections that
    // follow come only from not gliding and from unenchanted wings.
    fake.getPersistentData().putLong("ralrirel:lift_ready", overworld.getGameTime());
    fake.stopFallFlying();
    check(!FlightEffects.lift(fake), "Grounded Void Lift allowed");
    fake.startFallFlying();
    fake.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.ELYTRA));
    check(!FlightEffects.lift(fake), "Unenchanted Void Lift allowed");
    fake.setItemSlot(EquipmentSlot.CHEST, enchantedElytra);

    // Fall protection applies to gliding or recent landings with the wings equipped.
    LivingFallEvent glidingFall = new LivingFallEvent(fake, 20, 1);
    // A 20-block fall with multiplier 1 while gliding must end at 0.2, an 80 percent cut, within
    // 0.001.
    FlightEffects.fall(glidingFall);
    check(Math.abs(glidingFall.getDamageMultiplier() - 0.2) < 0.001, "Feather Fall IV doesn't reduce landing 80%");
    // With no gliding and no last_glide time, the fall must be left untouched.
    fake.stopFallFlying();
    fake.getPersistentData().remove("ralrirel:last_glide");
    LivingFallEvent unrelatedFall = new LivingFallEvent(fake, 20, 1);
    FlightEffects.fall(unrelatedFall);
    check(unrelatedFall.getDamageMultiplier() == 1, "Unrelated fall protected");
    // A last_glide at the current time counts as a recent landing and must cut the multiplier
    // below 0.21.
    fake.getPersistentData().putLong("ralrirel:last_glide", overworld.getGameTime());
    LivingFallEvent landingFall = new LivingFallEvent(fake, 20, 1);
    FlightEffects.fall(landingFall);
    check(landingFall.getDamageMultiplier() < 0.21, "Recent landing isn't protected");
    // The last_glide time is still set, so an unchanged multiplier here shows the wings must be
    // worn.
    fake.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
    LivingFallEvent unequippedFall = new LivingFallEvent(fake, 20, 1);
    FlightEffects.fall(unequippedFall);
    check(unequippedFall.getDamageMultiplier() == 1, "Unequipped wings protect falls");

    // The lift packet round-trips without leftover bytes.
    FriendlyByteBuf liftBuffer = new FriendlyByteBuf(Unpooled.buffer());
    // Ten payloads are written back to back and then read back in order; zero readable bytes
    // afterward means each decode took exactly what its encode wrote.
    for (int i = 0; i < 10; i++) LiftPayload.CODEC.encode(liftBuffer, new LiftPayload());
    for (int i = 0; i < 10; i++) check(LiftPayload.CODEC.decode(liftBuffer) != null, "Lift packet codec");
    check(liftBuffer.readableBytes() == 0, "Lift packet framing");
    liftBuffer.release();

    // The reinforcement checks get the same level and fake player, which at this point has an
    // empty chest slot and isn't gliding.
    ReinforcementSelfTest.run(overworld, fake);

    // The shrine is registered and never generates outside the End.
    Holder.Reference<Structure> shrine = server.registryAccess().lookupOrThrow(Registries.STRUCTURE)
        .getOrThrow(ResourceKey.create(Registries.STRUCTURE, RalriRel.id("skywarden_shrine")));
    // The shrine is looked up by its key and must decode to the mod's ShrineStructure type.
    check(shrine.value() instanceof ShrineStructure, "Shrine codec/registry failed");
    // Outside the End, generation at chunk 150,150 with every biome accepted must give an invalid
    // start.
    for (ServerLevel level : server.getAllLevels()) {
      if (!level.dimension().equals(Level.END)) {
        ChunkGenerator generator = level.getChunkSource().getGenerator();
        check(!shrine.value().generate(shrine, level.dimension(), server.registryAccess(), generator,
            generator.getBiomeSource(), level.getChunkSource().randomState(), level.getStructureManager(),
            level.getSeed(), new ChunkPos(150, 150), 0, level, biome -> true).isValid(),
            "Shrine created in " + level.dimension());
      }
    }
    ChunkGenerator endGenerator = end.getChunkSource().getGenerator();
    StructureStart start = StructureStart.INVALID_START;
    // Scan outer-island chunks until one passes the structure's own terrain check.
    for (int i = 0; i < 100 && !start.isValid(); i++) {
      // Candidates run along z chunk 100 from x chunk 100 to 199, stopping at the first valid
      // start; for example, if chunk 103 passes, four candidates are tried.
      ChunkPos candidate = new ChunkPos(100 + i, 100);
      start = shrine.value().generate(shrine, Level.END, server.registryAccess(), endGenerator,
          endGenerator.getBiomeSource(), end.getChunkSource().randomState(), end.getStructureManager(),
          end.getSeed(), candidate, 0, end, biome -> true);
    }
    check(start.isValid(), "No shrine can generate on outer End terrain");

    // Dump the shrine design as JSON for review.
    ShrineDesign blueprint = new ShrineDesign();
    // The design must have 12 banners and more than 1500 blocks, and its ivory block must be the
    // one registered as biomesoplenty:smooth_white_sandstone.
    check(blueprint.banners.size() == 12, "Shrine banners missing");
    check(blueprint.blocks.size() > 1500, "Shrine design unexpectedly sparse");
    check(blueprint.ivory.is(net.minecraft.core.registries.BuiltInRegistries.BLOCK.getValue(
        net.minecraft.resources.Identifier.parse("biomesoplenty:smooth_white_sandstone"))),
        "Installed ivory palette not used");
    // Each block becomes an object with x, y, z, registry id and full state text, and the array is
    // written to a path relative to the working directory.
    com.google.gson.JsonArray blocks = new com.google.gson.JsonArray();
    for (Map.Entry<BlockPos, BlockState> entry : blueprint.blocks.entrySet()) {
      com.google.gson.JsonObject block = new com.google.gson.JsonObject();
      block.addProperty("x", entry.getKey().getX());
      block.addProperty("y", entry.getKey().getY());
      block.addProperty("z", entry.getKey().getZ());
      block.addProperty("block", net.minecraft.core.registries.BuiltInRegistries.BLOCK.getKey(
          entry.getValue().getBlock()).toString());
      block.addProperty("state", entry.getValue().toString());
      blocks.add(block);
    }
    java.nio.file.Files.writeString(Path.of("../shattered-skies/shrine-blueprint.json"), blocks.toString());

    // Exercise the custom structure-piece codec and each actual placement phase against that candidate.
    StructurePiece piece = start.getPieces().getFirst();
    StructurePieceSerializationContext context = StructurePieceSerializationContext.fromLevel(end);
    // The first piece of the found start is saved to a tag and loaded back through SHRINE_PIECE,
    // and the loaded bounding box must match the original's.
    CompoundTag tag = piece.createTag(context);
    check(RalriRel.SHRINE_PIECE.get().load(context, tag).getBoundingBox().equals(piece.getBoundingBox()),
        "Shrine piece save/load");
    BoundingBox box = piece.getBoundingBox();
    // The write box reaches two blocks past the piece on x and z and spans y 0 to 255, so
    // placement isn't clipped; for example, a piece from x 1610 to 1640 gets 1608 to 1642.
    BoundingBox full = new BoundingBox(box.minX() - 2, 0, box.minZ() - 2,
        box.maxX() + 2, 255, box.maxZ() + 2);
    // The chunk position is the box minimum shifted right by 4, that is, divided by 16 rounding
    // down: minX 1610 gives chunk 100.
    piece.postProcess(end, end.structureManager(), endGenerator, end.getRandom(), full,
        new ChunkPos(box.minX() >> 4, box.minZ() >> 4), BlockPos.ZERO);
    // An amethyst block must sit at offset 12, 3, 12 from the box minimum, and the saved tag must
    // now report SkywardenSpawned.
    check(end.getBlockState(new BlockPos(box.minX() + 12, box.minY() + 3, box.minZ() + 12))
        .is(Blocks.AMETHYST_BLOCK), "Shrine platform placement missing");
    check(piece.createTag(context).getBooleanOr("SkywardenSpawned", false), "Shrine NPC wasn't spawned");
    // Running placement a second time must keep the spawned marker set in the piece's saved tag.
    piece.postProcess(end, end.structureManager(), endGenerator, end.getRandom(), full,
        new ChunkPos(box.minX() >> 4, box.minZ() >> 4), BlockPos.ZERO);
    check(piece.createTag(context).getBooleanOr("SkywardenSpawned", false),
        "Shrine NPC persistence marker lost");
  }
}
