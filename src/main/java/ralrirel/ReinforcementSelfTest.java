/*
 * Self-test for the reinforcement upgrade and Skywarden ward features, run inside a live server
 * level with a fake player. It checks the reinforcement recipes on every eligible registry item,
 * then the network codecs and the native smithing menu, then blast reduction from armour, then
 * loot-table head drops, then Shattered follow range and Enderman behaviour near a Skywarden. Each
 * check pairs a condition with a failure message passed to SkiesSelfTest.check. Entities are
 * spawned around x=410, z=410 and discarded before the next stage, so later stages are not
 * disturbed by earlier ones.
 */
package ralrirel;

import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

final class ReinforcementSelfTest {
    /**
     * Stages run in a fixed order and share the fake player, whose equipment slots are filled and
     * then emptied. Entities placed at the shared test coordinates are removed before the next
     * stage starts. Reflection failures from the Enderman AI step propagate out as exceptions.
     */
    static void run(ServerLevel level, FakePlayer player) throws Exception {
        ShatteredSmithingRecipe base = new ShatteredSmithingRecipe(false);
        ShatteredSmithingRecipe enhanced = new ShatteredSmithingRecipe(true);
        // Walks the whole item registry, so any item added later that passes eligible() is covered
        // without changing this test.
        for (Item item : BuiltInRegistries.ITEM) {
            ItemStack stack = new ItemStack(item);
            if (!ShatteredReinforcement.eligible(stack)) continue;
            // A custom name, partial damage and a foreign custom-data key are added so the test
            // can prove the upgrade keeps existing components. For example, a 1561-durability
            // pickaxe gets damage 7, while an item with max damage 5 gets 4.
            stack.set(DataComponents.CUSTOM_NAME, Component.literal("Keep this name"));
            stack.setDamageValue(Math.min(7, stack.getMaxDamage() - 1));
            CustomData.update(DataComponents.CUSTOM_DATA, stack, data -> data.putString("another_mod_upgrade", "keep"));
            // Taken before assembling so the later comparison can detect any change made to the
            // input stack itself.
            ItemStack original = stack.copy();
            // The template slot is left empty for the standard tier; only the enhanced recipe
            // below uses a head as template.
            SmithingRecipeInput standardInput = new SmithingRecipeInput(ItemStack.EMPTY, stack,
                    new ItemStack(RalriRel.INGOT.get()));
            SkiesSelfTest.check(base.matches(standardInput, level), "Standard rejects " + item);
            ItemStack standard = base.assemble(standardInput);
            SkiesSelfTest.check(ShatteredReinforcement.tier(standard) == 1 && standard.getItem() == stack.getItem(),
                    "Wrong reinforcement " + item);
            // Removing only the reinforcement key and then matching the original proves that key
            // is the sole difference the upgrade adds.
            ItemStack changed = standard.copy();
            CustomData.update(DataComponents.CUSTOM_DATA, changed, data -> data.remove("ralrirel_reinforcement"));
            SkiesSelfTest.check(ItemStack.matches(changed, original) && ItemStack.matches(original, stack),
                    "Existing components lost or input mutated " + item);
            // A tier-1 stack fed back with the same ingot must be rejected, so the standard
            // upgrade cannot be stacked.
            SkiesSelfTest.check(!base.matches(new SmithingRecipeInput(ItemStack.EMPTY, standard, standardInput.addition()), level),
                    "Repeat standard upgrade " + item);

            // Enhancement starts from the tier-1 result, not the raw item, so the test covers the
            // path from tier 1 to tier 2.
            SmithingRecipeInput enhancedInput = new SmithingRecipeInput(new ItemStack(RalriRel.HEAD.get()),
                    standard, standardInput.addition());
            SkiesSelfTest.check(enhanced.matches(enhancedInput, level), "Cannot enhance standard " + item);
            ItemStack enhancedStack = enhanced.assemble(enhancedInput);
            SkiesSelfTest.check(ShatteredReinforcement.tier(enhancedStack) == 2
                    && !enhanced.matches(new SmithingRecipeInput(enhancedInput.template(), enhancedStack,
                    standardInput.addition()), level), "Repeat enhanced upgrade " + item);

            // The event is seeded with the stack's own modifiers, or an empty set, as its
            // defaults. Any bonus added by attributes() therefore shows up as a larger modifier
            // count.
            ItemAttributeModifierEvent attributeEvent = new ItemAttributeModifierEvent(
                    enhancedStack,
                    enhancedStack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY));
            ShatteredReinforcement.attributes(attributeEvent);
            SkiesSelfTest.check(attributeEvent.getModifiers().size() > attributeEvent
                    .getDefaultModifiers().modifiers().size(), "No equipped attribute bonus " + item);
        }
        SkiesSelfTest.check(!ShatteredReinforcement.eligible(new ItemStack(Items.STONE)), "Stone accepts gear upgrade");
        SkiesSelfTest.check(!ShatteredReinforcement.eligible(new ItemStack(RalriRel.HEAD.get())),
                "Decorative head reinforced as armor");

        // Runs the codec and menu checks once for the standard recipe (false) and once for the
        // enhanced recipe (true).
        for (boolean head : new boolean[]{false, true}) {
            ShatteredSmithingRecipe recipe = head ? enhanced : base;
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), level.registryAccess());
            ShatteredSmithingRecipe.STREAM_CODEC.encode(buffer, recipe);
            // Requiring zero readable bytes after decoding shows that decode consumed exactly what
            // encode wrote, with nothing extra and no short read.
            boolean encoded = ShatteredSmithingRecipe.STREAM_CODEC.decode(buffer).enhanced == head
                    && buffer.readableBytes() == 0;
            SkiesSelfTest.check(encoded, "Recipe network codec");
            // Netty buffers are reference-counted, so each buffer built here is released once its
            // checks finish.
            buffer.release();
            List<RecipeDisplay> displays = recipe.display();
            SkiesSelfTest.check(!displays.isEmpty(), "Reinforcement recipe displays missing");
            for (RecipeDisplay display : displays) {
                RegistryFriendlyByteBuf displayBuffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), level.registryAccess());
                RecipeDisplay.STREAM_CODEC.encode(displayBuffer, display);
                boolean displayEncoded = RecipeDisplay.STREAM_CODEC.decode(displayBuffer).equals(display) && displayBuffer.readableBytes() == 0;
                SkiesSelfTest.check(displayEncoded, "Recipe display network codec");
                displayBuffer.release();
            }
            // In the smithing menu slot 0 is the template, 1 the base item, 2 the addition and 3
            // the result. The id 91 only labels the menu; ContainerLevelAccess.NULL avoids needing
            // a real smithing table block.
            SmithingMenu menu = new SmithingMenu(91, player.getInventory(), ContainerLevelAccess.NULL);
            ItemStack tool = new ItemStack(Items.DIAMOND_PICKAXE);
            SkiesSelfTest.check(menu.getSlot(1).mayPlace(tool) && menu.getSlot(2).mayPlace(new ItemStack(RalriRel.INGOT.get())),
                    "Native smithing input slots reject reinforcement");
            if (head) {
                SkiesSelfTest.check(menu.getSlot(0).mayPlace(new ItemStack(RalriRel.HEAD.get())), "Native template slot rejects head");
                menu.getSlot(0).set(new ItemStack(RalriRel.HEAD.get()));
            }
            menu.getSlot(1).set(tool);
            // Two ingots go in so the count left after taking the result (1) shows exactly one was
            // consumed.
            menu.getSlot(2).set(new ItemStack(RalriRel.INGOT.get(), 2));
            menu.createResult();
            ItemStack result = menu.getSlot(3).getItem().copy();
            SkiesSelfTest.check(ShatteredReinforcement.tier(result) == (head ? 2 : 1), "Native smithing output absent head=" + head);
            // onTake triggers the menu's consumption of inputs. The check then expects the base
            // slot emptied, one ingot left and the template slot empty, whether a head was
            // consumed or none was placed.
            menu.getSlot(3).onTake(player, result);
            SkiesSelfTest.check(menu.getSlot(1).getItem().isEmpty() && menu.getSlot(2).getItem().getCount() == 1
                    && menu.getSlot(0).getItem().isEmpty(), "Smithing consumption incorrect");
        }

        for (EquipmentSlot slot : new EquipmentSlot[] {
                EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            Item item = switch (slot) {
                case HEAD -> Items.DIAMOND_HELMET;
                case CHEST -> Items.DIAMOND_CHESTPLATE;
                case LEGS -> Items.DIAMOND_LEGGINGS;
                default -> Items.DIAMOND_BOOTS;
            };
            // Every armour slot receives a tier-2 piece, so blastReduction reads a full enhanced
            // set.
            player.setItemSlot(slot, ShatteredReinforcement.apply(new ItemStack(item), 2));
        }
        SkiesSelfTest.check(Math.abs(ShatteredReinforcement.blastReduction(player) - 0.60) < 0.001,
                "Enhanced full set does not reduce 60%");
        DamageContainer explosion = new DamageContainer(level.damageSources().explosion(null, null), 10.0F);
        LivingIncomingDamageEvent damageEvent = new LivingIncomingDamageEvent(player, explosion);
        ShatteredReinforcement.damage(damageEvent);
        // A 60% reduction turns 10 explosion damage into 10 × (1 − 0.60) = 4.
        SkiesSelfTest.check(Math.abs(damageEvent.getAmount() - 4.0F) < 0.001, "Blast reduction not applied");
        DamageContainer ordinary = new DamageContainer(level.damageSources().generic(), 10.0F);
        LivingIncomingDamageEvent ordinaryEvent = new LivingIncomingDamageEvent(player, ordinary);
        ShatteredReinforcement.damage(ordinaryEvent);
        // Generic damage is a non-explosion control case and must stay at exactly 10.
        SkiesSelfTest.check(ordinaryEvent.getAmount() == 10.0F, "Nonexplosion damage reduced");
        // Armour is cleared so the fake player carries no reduction into later stages.
        for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                EquipmentSlot.LEGS, EquipmentSlot.FEET}) player.setItemSlot(slot, ItemStack.EMPTY);

        // The skull block entity type must accept both the floor and wall head blocks, or the
        // head's block entity could not be created for them.
        SkiesSelfTest.check(BlockEntityType.SKULL.isValid(RalriRel.HEAD_BLOCK.get().defaultBlockState())
                && BlockEntityType.SKULL.isValid(RalriRel.WALL_HEAD.get().defaultBlockState()),
                "Head cannot save/load skull entity");

        Shattered mob = RalriRel.SHATTERED.get().create(level, EntitySpawnReason.COMMAND);
        mob.setPos(410.0, 102.0, 410.0);
        level.addFreshEntity(mob);
        Creeper creeper = EntityType.CREEPER.create(level, EntitySpawnReason.COMMAND);
        creeper.setPos(410.0, 102.0, 410.0);
        level.addFreshEntity(creeper);
        // The lightning strike makes the creeper charged, which the charged-creeper loot check and
        // the kill-drop check below rely on.
        creeper.thunderHit(level, EntityType.LIGHTNING_BOLT.create(level, EntitySpawnReason.COMMAND));
        // These parameters stand for a kill credited to the fake player: a player attack source,
        // last damage player and attacking entity.
        LootParams params = new LootParams.Builder(level)
                .withParameter(LootContextParams.THIS_ENTITY, mob)
                .withParameter(LootContextParams.ORIGIN, mob.position())
                .withParameter(LootContextParams.DAMAGE_SOURCE, level.damageSources().playerAttack(player))
                .withParameter(LootContextParams.LAST_DAMAGE_PLAYER, player)
                .withParameter(LootContextParams.ATTACKING_ENTITY, player)
                .create(LootContextParamSets.ENTITY);
        LootTable table = level.getServer().reloadableRegistries()
                .getLootTable(ResourceKey.create(Registries.LOOT_TABLE, RalriRel.id("entities/shattered")));
        int rareHeads = 0;
        // 1000 rolls of the Shattered loot table. A head count between 4 and 79 allows roughly
        // 0.4% to 7.9% per roll: rare but present.
        for (int i = 0; i < 1000; i++) {
            for (ItemStack stack : table.getRandomItems(params)) {
                if (stack.is(RalriRel.HEAD.get())) rareHeads++;
            }
        }
        SkiesSelfTest.check(rareHeads > 3 && rareHeads < 80, "Rare player-kill head drop absent or excessive " + rareHeads);
        // Without any player parameters and with a generic damage source, 100 rolls must never
        // yield a head.
        LootParams environmental = new LootParams.Builder(level)
                .withParameter(LootContextParams.THIS_ENTITY, mob)
                .withParameter(LootContextParams.ORIGIN, mob.position())
                .withParameter(LootContextParams.DAMAGE_SOURCE, level.damageSources().generic())
                .create(LootContextParamSets.ENTITY);
        for (int i = 0; i < 100; i++) SkiesSelfTest.check(table.getRandomItems(environmental)
                .stream().noneMatch(stack -> stack.is(RalriRel.HEAD.get())), "Environmental kill drops rare head");
        LootParams explosionParams = new LootParams.Builder(level)
                .withParameter(LootContextParams.THIS_ENTITY, mob)
                .withParameter(LootContextParams.ORIGIN, mob.position())
                .withParameter(LootContextParams.DAMAGE_SOURCE, level.damageSources().explosion(creeper, creeper))
                .create(LootContextParamSets.ENTITY);
        // The built-in charged-creeper table, rolled with a charged-creeper explosion, must return
        // exactly one stack, and it must be the custom head.
        var vanillaCharged = level.getServer().reloadableRegistries()
                .getLootTable(BuiltInLootTables.CHARGED_CREEPER).getRandomItems(explosionParams);
        SkiesSelfTest.check(vanillaCharged.size() == 1 && vanillaCharged.getFirst().is(RalriRel.HEAD.get()),
                "Charged creeper table doesn't include custom head");
        // Counts head item entities already within 10 blocks so the later count can be compared
        // against this baseline.
        long heads = level.getEntitiesOfClass(ItemEntity.class, mob.getBoundingBox().inflate(10.0)).stream()
                .filter(entity -> entity.getItem().is(RalriRel.HEAD.get())).count();
        // The charged creeper is credited with two kills of the same mob, yet only one extra head
        // entity may appear.
        creeper.killedEntity(level, mob, level.damageSources().explosion(creeper, creeper));
        creeper.killedEntity(level, mob, level.damageSources().explosion(creeper, creeper));
        SkiesSelfTest.check(level.getEntitiesOfClass(ItemEntity.class, mob.getBoundingBox().inflate(10.0)).stream()
                .filter(entity -> entity.getItem().is(RalriRel.HEAD.get())).count() == heads + 1L,
                "Vanilla charged-creeper one-head limit violated");
        mob.discard();
        creeper.discard();

        // Removes any Skywarden already within this wide box around the test point, so only the
        // warden spawned below sets the ward.
        for (Skywarden awake : level.getEntitiesOfClass(Skywarden.class, new AABB(300, 0, 300, 550, 300, 550))) {
            awake.discard();
        }
        // A separate ServerPlayer is used as the target because the check below requires a player
        // that can be seen as an enemy.
        ServerPlayer wardPlayer = new ServerPlayer(level.getServer(), level,
                new GameProfile(UUID.randomUUID(), "WardTest"), ClientInformation.createDefault());
        wardPlayer.setPos(411.0, 102.0, 410.0);
        wardPlayer.setHealth(wardPlayer.getMaxHealth());
        SkiesSelfTest.check(wardPlayer.canBeSeenAsEnemy(), "Test player is not a real combat target");
        Shattered normal = RalriRel.SHATTERED.get().create(level, EntitySpawnReason.COMMAND);
        normal.setPos(410.0, 102.0, 410.0);
        level.addFreshEntity(normal);
        NearestAttackableTargetGoal normalTargeting = new NearestAttackableTargetGoal(
                normal, Player.class, true);
        normalTargeting.setTarget(wardPlayer);
        // start() applies the chosen target to the mob, which the following check confirms.
        normalTargeting.start();
        SkiesSelfTest.check(normal.getTarget() == wardPlayer, "Shattered cannot pursue normal player");
        // The mob stays at x=410, so x=433.5 puts the player 23.5 blocks away, inside the expected
        // 24-block follow range; x=434.1 is 24.1, just outside it.
        wardPlayer.setPos(433.5, 102.0, 410.0);
        SkiesSelfTest.check(normalTargeting.canContinueToUse(),
                "Shattered loses target inside 24 blocks");
        wardPlayer.setPos(434.1, 102.0, 410.0);
        SkiesSelfTest.check(!normalTargeting.canContinueToUse(),
                "Shattered pursues outside 24-block follow range");
        normalTargeting.stop();
        normal.discard();
        wardPlayer.setPos(411.0, 102.0, 410.0);
        Skywarden warden = RalriRel.SKYWARDEN.get().create(level, EntitySpawnReason.COMMAND);
        warden.setPos(410.0, 102.0, 410.0);
        // With AI off the warden does not move, so it stays at x=410 as a fixed ward centre.
        warden.setNoAi(true);
        level.addFreshEntity(warden);
        EnderMan endermanThreat = EntityType.ENDERMAN.create(level, EntitySpawnReason.COMMAND);
        endermanThreat.setPos(414.0, 102.0, 410.0);
        level.addFreshEntity(endermanThreat);
        wardPlayer.setPos(411.0, 102.0, 410.0);
        endermanThreat.setTarget(wardPlayer);
        // With the protected player 1 block from the warden, a targeting attempt must leave no
        // target and no creepy state.
        SkiesSelfTest.check(endermanThreat.getTarget() == null && !endermanThreat.isCreepy(),
                "Enderman can target protected player");
        // Moving only the Enderman 80 blocks out shows protection follows the player's position:
        // the player is still inside the ward.
        endermanThreat.setPos(490.0, 102.0, 410.0);
        endermanThreat.setTarget(wardPlayer);
        SkiesSelfTest.check(endermanThreat.getTarget() == null, "Distant Enderman targets protected player");
        // Once the player is also at x=490, 80 blocks from the warden, targeting and anger must
        // work normally.
        wardPlayer.setPos(490.0, 102.0, 410.0);
        endermanThreat.setTarget(wardPlayer);
        endermanThreat.startPersistentAngerTimer();
        SkiesSelfTest.check(endermanThreat.getTarget() == wardPlayer && endermanThreat.isAngry(),
                "Unprotected player cannot anger Enderman");
        // The player steps back inside while the Enderman is still angry. One protection tick must
        // clear the target, the anger and the persistent anger target together.
        wardPlayer.setPos(411.0, 102.0, 410.0);
        SkywardenProtection.tick(endermanThreat);
        SkiesSelfTest.check(endermanThreat.getTarget() == null && !endermanThreat.isAngry()
                && endermanThreat.getPersistentAngerTarget() == null,
                "Existing aggression survives player entering ward");
        // Centred on the warden at x=410, x=460 is 50 blocks out and counts as protected, while
        // 460.01 does not.
        SkiesSelfTest.check(SkywardenProtection.protectedAt(level, new Vec3(460.0, 102.0, 410.0))
                && !SkywardenProtection.protectedAt(level, new Vec3(460.01, 102.0, 410.0)),
                "Ward radius boundary");

        // Prepare a clear landing spot where the seeded escape teleport is expected to land.
        long threatSeed = 75412L;
        RandomSource threatSource = RandomSource.create(threatSeed);
        // Draws the angle in [0, 2π) and then the distance in [54, 80) in the order the escape is
        // expected to use, from the same seed given to the Enderman's random below.
        double expectedAngle = threatSource.nextDouble() * Math.PI * 2.0;
        double expectedDistance = 54.0 + threatSource.nextDouble() * 26.0;
        int escapeX = (int) Math.floor(410.0 + Math.cos(expectedAngle) * expectedDistance);
        int escapeZ = (int) Math.floor(410.0 + Math.sin(expectedAngle) * expectedDistance);
        // Clears a 5×5 column around the predicted landing point from y=100 to 134, with stone at
        // y=101 as a floor and air elsewhere, so the teleport finds a place to stand.
        for (int x = escapeX - 2; x <= escapeX + 2; x++) {
            for (int z = escapeZ - 2; z <= escapeZ + 2; z++) {
                for (int y = 100; y <= 134; y++) {
                    level.setBlock(new BlockPos(x, y, z),
                            (y == 101 ? Blocks.STONE : Blocks.AIR).defaultBlockState(), 18);
                }
            }
        }
        endermanThreat.setPos(414.0, 102.0, 410.0);
        // The seed is set after positioning so the AI step draws the same values computed above.
        endermanThreat.getRandom().setSeed(threatSeed);
        // Run one server AI step directly so the Enderman reacts to the ward.
        var serverAiStep = EnderMan.class.getDeclaredMethod("customServerAiStep", ServerLevel.class);
        serverAiStep.setAccessible(true);
        serverAiStep.invoke(endermanThreat, level);
        // Squared distance above 2500 means the Enderman ended more than 50 blocks from the
        // warden, outside the ward, with its target cleared.
        SkiesSelfTest.check(endermanThreat.distanceToSqr(warden) > 2500.0 && endermanThreat.getTarget() == null,
                "Ward fails actual safe teleport " + endermanThreat.position());
        // A teleport whose destination is the warden's own position must be cancelled by the
        // protection handler.
        var teleport = new EntityTeleportEvent.EnderEntity(endermanThreat, 410.0, 102.0, 410.0);
        SkywardenProtection.teleport(teleport);
        SkiesSelfTest.check(teleport.isCanceled(), "Enderman can teleport back inside ward");

        warden.discard();
        wardPlayer.setPos(411.0, 102.0, 410.0);
        // With the warden gone, the same targeting call must succeed again, which shows the
        // blocking depends on a live Skywarden.
        endermanThreat.setTarget(wardPlayer);
        SkiesSelfTest.check(endermanThreat.getTarget() == wardPlayer,
                "Enderman behavior remains blocked without Skywarden");
        // Anger is cleared before discarding so no aggression state is left behind.
        endermanThreat.stopBeingAngry();
        endermanThreat.discard();
    }
}
