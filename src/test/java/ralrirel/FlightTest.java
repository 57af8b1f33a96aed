/*
 * Tests the elytra flight enchantments inside a running game: glide speed and descent, a
 * jump-triggered lift with a cooldown, and lower fall damage while and just after gliding. Helpers
 * build elytra from enchantment names through FlightEffects.key, run one travel step with a given
 * chest item, pitch and motion, or hold the client jump key through game ticks. The game and
 * overworld are static and shared by every test. The lift test uses the client's own server
 * player, so it restores that player's key, chest slot and flight state in a finally block.
 */
package ralrirel;

import static net.minecraft.world.entity.EquipmentSlot.CHEST;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.util.FakePlayer;
import org.junit.jupiter.api.Test;

class FlightTest {
    static final Minecraft GAME = Minecraft.start();
    static final ServerLevel LEVEL = GAME.getSingleplayerServer().overworld();

    /**
     * Every named enchantment is applied at the same level, and an empty name list gives a plain
     * elytra; lookupOrThrow and getOrThrow throw when the registry or a name is missing.
     */
    static ItemStack elytra(int level, String... names) {
        ItemStack stack = new ItemStack(Items.ELYTRA);
        var enchantments = LEVEL.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        for (String name : names) EnchantmentHelper.updateEnchantments(stack, m -> m.set(enchantments.getOrThrow(FlightEffects.key(name)), level));
        return stack;
    }

    /**
     * One travel step with zero input leaves only the glide physics acting on the given motion.
     * Each call overwrites slot, pitch and motion, so one player can serve several asserts in a
     * row.
     */
    static Vec3 glide(FakePlayer player, ItemStack chest, float pitch, Vec3 movement) {
        player.setItemSlot(CHEST, chest);
        player.setXRot(pitch);
        player.setDeltaMovement(movement);
        player.travel(Vec3.ZERO);
        return player.getDeltaMovement();
    }

    @Test
    void enchantedGlideDescendsSlowerAndDivesFaster() {
        FakePlayer player = new FakePlayer(LEVEL, new GameProfile(UUID.randomUUID(), "Glider"));
        player.startFallFlying();
        ItemStack wings = elytra(3, "aether_glide", "slipstream");
        Vec3 dive = new Vec3(1, -1, 0);
        // A plain elytra leaves the dive unchanged, which gives the baseline for the enchanted
        // results.
        assertEquals(dive, glide(player, new ItemStack(Items.ELYTRA), 60, dive));
        // At level 3 the dive (1, -1, 0) becomes 1 × 1.009 = 1.009 across and -1 × (1 - 0.105) =
        // -0.895 down.
        Vec3 enchanted = glide(player, wings, 60, dive);
        assertEquals(new Vec3(1.009, -0.895, 0), enchanted); // a level: 0.3% faster, 3.5% slower descent
        // Level 5 gives the same motion as level 3, so the effect is expected to stop growing past
        // level 3.
        assertEquals(enchanted, glide(player, elytra(5, "aether_glide", "slipstream"), 60, dive));
        // At pitch 20 the horizontal speed stays 1, so the speed gain is expected only in a
        // steeper dive.
        assertEquals(1, glide(player, wings, 20, dive).x);
        // 2.49 × 1.009 is about 2.512, which is expected to be held to 2.5, while the upward 0.5
        // is left alone because it is not a descent.
        assertEquals(new Vec3(2.5, 0.5, 0), glide(player, wings, 60, new Vec3(2.49, 0.5, 0)));
        // A speed of 3 is already above the 2.5 cap and is expected to be kept, not pulled down to
        // it.
        assertEquals(3, glide(player, wings, 60, new Vec3(3, 0, 0)).x);
        // A single NaN component is expected to reset the whole motion to zero.
        assertEquals(Vec3.ZERO, glide(player, wings, 60, new Vec3(Double.NaN, -1, 0)));
    }

    // no keys: sent straight, else a client tick per key state
    static boolean lifted(ServerPlayer player, boolean... keys) {
        // Every call starts from a fall of 2 blocks per tick, so a positive y afterwards can only
        // come from a lift.
        player.setDeltaMovement(0, -2, 0);
        // With no keys the lift payload goes straight to the server and skips the client's key
        // handling.
        if (keys.length == 0) ClientPacketDistributor.sendToServer(new LiftPayload());
        for (boolean down : keys) {
            // Each key state is held for exactly one client tick, so (false, true) is a fresh
            // press and (true) alone is a held key.
            GAME.options.keyJump.setDown(down);
            GAME.tick();
        }
        return player.getDeltaMovement().y > 0;
    }

    @Test
    void jumpWhileGlidingLiftsOncePerCooldown() {
        // This is the server-side entity of the client's own player, so client key ticks and their
        // packets act on it.
        ServerPlayer player = GAME.getSingleplayerServer().getPlayerList().getPlayer(GAME.player.getUUID());
        // Packets sent to this player collect in this list, which lets the test count the motion
        // update.
        var sent = player.connection.sent;
        try {
            // One tick with the key up gives a released jump key before any press is tested.
            lifted(player, false);
            player.setPos(9000, 100, 0);
            player.startFallFlying();
            player.setItemSlot(CHEST, new ItemStack(Items.ELYTRA));
            // A directly sent lift with a plain elytra gives no lift.
            assertFalse(lifted(player));
            player.setItemSlot(CHEST, elytra(1, "void_lift"));
            player.stopFallFlying();
            // An enchanted elytra gives no lift while the player is not gliding.
            assertFalse(lifted(player));
            player.startFallFlying();
            int before = sent.size();
            // A press while gliding with void_lift replaces the fall of -2 with an upward 0.9.
            assertTrue(lifted(player, true));
            assertEquals(0.9, player.getDeltaMovement().y, 1e-9);
            // Exactly one packet is added for the lift, and it is a motion packet that tells the
            // client about the new velocity.
            assertEquals(before + 1, sent.size());
            assertInstanceOf(ClientboundSetEntityMotionPacket.class, sent.getLast());
            for (int i = 0; i < 99; i++) LEVEL.tick();
            // After 99 more server ticks a fresh press is still refused by the cooldown.
            assertFalse(lifted(player, false, true));
            // After one more server tick the cooldown is over, which the fresh press two lines
            // down shows.
            LEVEL.tick();
            assertFalse(lifted(player, true)); // held: a repeat would lift now
            assertTrue(lifted(player, false, true));
        } finally {
            // The shared player is put back to jump up, empty chest and not gliding, and a final
            // client tick sends the released key.
            GAME.options.keyJump.setDown(false);
            player.setItemSlot(CHEST, ItemStack.EMPTY);
            player.stopFallFlying();
            GAME.tick();
        }
    }

    /**
     * Health is reset to 20 before each fall, so the return value is only the damage from a
     * 10-block fall with multiplier 1.
     */
    static float land(FakePlayer player) {
        player.setHealth(20);
        player.causeFallDamage(10, 1, LEVEL.damageSources().fall());
        return 20 - player.getHealth();
    }

    @Test
    void featherFallCutsLandingsWhileAndJustAfterGliding() {
        FakePlayer player = new FakePlayer(LEVEL, new GameProfile(UUID.randomUUID(), "Lander"));
        player.setPos(9010, 100, 0);
        LEVEL.addFreshEntity(player);
        try {
            // At level 4 the cut is 4 × 20% = 80%, so the 7 damage becomes 7 × 0.2 = 1.4.
            player.setItemSlot(CHEST, elytra(4, "feather_fall"));
            player.startFallFlying();
            assertEquals(1.4, land(player), 1e-5); // 7 damage from 10 blocks, 20% off a level
            // Level 5 also gives 1.4, so the cut is expected to stop at 80%.
            player.setItemSlot(CHEST, elytra(5, "feather_fall"));
            assertEquals(1.4, land(player), 1e-5);
            // A tick while gliding records the glide, and 10 ticks after stopping the cut still
            // applies.
            LEVEL.tick();
            player.stopFallFlying();
            for (int i = 0; i < 10; i++) LEVEL.tick();
            assertEquals(1.4, land(player), 1e-5);
            // One more tick, 11 after stopping, ends the grace window and the full 7 damage
            // returns.
            LEVEL.tick();
            assertEquals(7, land(player), 1e-5);
            player.startFallFlying();
            // An elytra held in the main hand instead of worn gives no cut, even while gliding.
            player.setItemSlot(EquipmentSlot.MAINHAND, player.getItemBySlot(CHEST));
            player.setItemSlot(CHEST, ItemStack.EMPTY);
            assertEquals(7, land(player), 1e-5);
        } finally {
            player.discard();
        }
    }
}
