/*
 * Tests the skywarden trader in a running server. One test covers its trade list and prices, one
 * buyer at a time, a sale limit, a restock that waits for the menu to close, and save and load of
 * uses and restock time. The other tests cover its natural spawn rule in the End, using seeds
 * found for a 1-in-80 roll, and its walk and idle animations.
 */
package ralrirel;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.ProblemReporter;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.neoforged.neoforge.common.util.FakePlayer;
import org.junit.jupiter.api.Test;

class SkywardenTest {
    static final Minecraft GAME = Minecraft.start();
    static final MinecraftServer SERVER = GAME.getSingleplayerServer();

    @Test
    void tradesRestocksAndSavesItsStock() {
        var level = SERVER.overworld();
        var reg = SERVER.registryAccess();
        var hand = InteractionHand.MAIN_HAND;
        var none = ProblemReporter.DISCARDING;
        var skies = RalriRel.SKYWARDEN.get().create(level, null);
        skies.setPos(5000, 64, 0);
        level.addFreshEntity(skies);
        var buyer = new FakePlayer(level, new GameProfile(UUID.randomUUID(), "Ann"));
        var other = new FakePlayer(level, new GameProfile(UUID.randomUUID(), "Bo"));
        try {
            // Interacting opens a merchant menu for the buyer, and the test reads its offers from
            // that menu.
            buyer.interactOn(skies, hand);
            var menu = (MerchantMenu) buyer.containerMenu;
            var offers = menu.getOffers();
            assertTrue(skies.isPersistenceRequired());
            // Costs depend only on tier: tier t costs 8 + 8t emeralds plus prices[t - 1]. For
            // example, tier 2 costs 24 emeralds and 8 ender pearls.
            String[] names = {"aether_glide", "void_lift", "slipstream", "feather_fall"}, prices = {"16 minecraft:chorus_fruit", "8 minecraft:ender_pearl", "2 minecraft:shulker_shell", "4 minecraft:shulker_shell"};
            int i = 0;
            for (int n = 0; n < 4; n++)
                for (int tier = 1; tier <= new int[] {3, 1, 3, 4}[n]; tier++) {
                    var offer = offers.get(i++);
                    assertEquals((8 + 8 * tier) + " minecraft:emerald " + prices[tier - 1] + " 1 minecraft:enchanted_book", offer.getCostA() + " " + offer.getCostB() + " " + offer.getResult());
                    // Each book stores exactly one enchantment, at the offer's tier.
                    assertEquals(Map.of(reg.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(FlightEffects.key(names[n])), tier), offer.getResult().get(DataComponents.STORED_ENCHANTMENTS).enchantments());
                }
            // Indices 11 and 12 sell 6 firework rockets and 2 phantom membranes, for 13 offers in
            // all.
            assertEquals("13 6 minecraft:firework_rocket 2 minecraft:phantom_membrane", offers.size() + " " + offers.get(11).getResult() + " " + offers.get(12).getResult());
            other.interactOn(skies, hand);
            // A second player gets no menu while the first is trading.
            assertNull(other.containerMenu);
            // Without emeralds the first offer gives nothing.
            assertTrue(menu.takeResult(0, ItemStack.EMPTY, new ItemStack(Items.CHORUS_FRUIT, 16)).isEmpty());
            // The first offer sells four times and then fails on the fifth try.
            for (i = 0; i < 5; i++)
                assertEquals(i < 4, menu.takeResult(0, new ItemStack(Items.EMERALD, 16), new ItemStack(Items.CHORUS_FRUIT, 16)).is(Items.ENCHANTED_BOOK));
            buyer.closeContainer();
            // Out of stock is expected to last at least 23999 ticks.
            for (i = 0; i < 23999; i++) level.tick();
            assertTrue(offers.get(0).isOutOfStock());
            buyer.interactOn(skies, hand);
            // A tick while the buyer has the menu open does not restock.
            level.tick();
            assertTrue(offers.get(0).isOutOfStock());
            buyer.closeContainer();
            // After closing, one tick restocks, with uses back to 0.
            level.tick();
            assertEquals(0, offers.get(0).getUses());
            // One use on offer 12 is saved and loaded, and the next restock is stored 24000 ticks
            // ahead.
            offers.get(12).increaseUses();
            var out = TagValueOutput.createWithContext(none, reg);
            skies.save(out);
            var loaded = RalriRel.SKYWARDEN.get().create(level, null);
            loaded.load(TagValueInput.create(none, reg, out.buildResult()));
            out = TagValueOutput.createWithContext(none, reg);
            loaded.save(out);
            assertEquals(level.getGameTime() + 24000, out.buildResult().getLongOr("SkiesRestock", 0));
            assertEquals(1, loaded.getOffers().get(12).getUses());
        } finally {
            skies.discard();
        }
    }

    /**
     * The ground block is placed for the check and then removed, so repeated calls start from air.
     */
    static boolean spawns(ServerLevel level, int x, int z, Block ground, long seed) {
        var pos = new BlockPos(x, 70, z);
        level.setBlock(pos.below(), ground.defaultBlockState(), 3);
        boolean spawns = SpawnPlacements.checkSpawnRules(RalriRel.SKYWARDEN.get(), level, EntitySpawnReason.NATURAL, pos, RandomSource.create(seed));
        level.setBlock(pos.below(), Blocks.AIR.defaultBlockState(), 3);
        return spawns;
    }

    @Test
    void spawnsFarOutOnEndStoneInTheEnd() {
        long hit = 0, miss = 0;
        while (RandomSource.create(hit).nextInt(80) != 0) hit++;
        while (RandomSource.create(miss).nextInt(80) == 0) miss++;
        var end = SERVER.getLevel(Level.END);
        // Only End stone far from the centre in the End allows a spawn with the hit seed; stone,
        // (100, 100) and the overworld do not.
        assertTrue(spawns(end, 2000, 2000, Blocks.END_STONE, hit));
        assertFalse(spawns(end, 2000, 2000, Blocks.END_STONE, miss));
        assertFalse(spawns(end, 2000, 2000, Blocks.STONE, hit));
        assertFalse(spawns(end, 100, 100, Blocks.END_STONE, hit));
        assertFalse(spawns(SERVER.overworld(), 5050, 0, Blocks.END_STONE, hit));
    }

    @Test
    void walksWhileMovingIdlesOtherwise() {
        var skies = RalriRel.SKYWARDEN.get().create(SERVER.overworld(), null);
        var manager = skies.getAnimatableInstanceCache().getManager();
        for (String move : new String[] {"walk", "idle"}) {
            // Any movement selects walk and none selects idle, and processFrame updates the
            // controller without a level tick.
            skies.setDeltaMovement(move.equals("walk") ? 0.2 : 0, 0, 0);
            manager.processFrame();
            assertEquals("animation.skywarden." + move, manager.getAnimationControllers().get("body").getCurrentAnimationName());
        }
    }
}
