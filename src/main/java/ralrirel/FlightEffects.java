/*
 * Changes elytra flight and landing based on enchantment levels found on an elytra in the chest
 * slot, which `level` reads for every effect. `adjust` reshapes gliding motion: it slows descent
 * and can nudge horizontal speed up while pitched down. `tick` records the game time of each
 * gliding tick in the player's persistent data, and `fall` reads it to treat a landing soon after
 * gliding as gliding. `lift` gives a rate-limited upward boost, with the cooldown also kept in
 * persistent data, and pushes the new motion to the client.
 */
package ralrirel;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class FlightEffects {
    public static final String[] NAMES = { "aether_glide", "void_lift", "slipstream", "feather_fall" };
    static final String READY = "ralrirel:lift_ready";
    static final String LAST_GLIDE = "ralrirel:last_glide";

    public static ResourceKey<Enchantment> key(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT, RalriRel.id(name));
    }

    /**
     * Returns 0 when the chest item is not an elytra, or when the enchantment registry or the
     * named key cannot be found.
     */
    public static int level(Player player, String name) {
        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        if (!chest.is(Items.ELYTRA)) return 0;
        return player.registryAccess().lookup(Registries.ENCHANTMENT).flatMap(lookup -> lookup.get(key(name))).map(entry -> EnchantmentHelper.getItemEnchantmentLevel(entry, chest)).orElse(0);
    }

    public static Vec3 adjust(Player player, Vec3 movement) {
        if (!player.isFallFlying()) return movement;
        return adjust(movement, player.getXRot(), level(player, "aether_glide"), level(player, "slipstream"));
    }

    static Vec3 adjust(Vec3 movement, float pitch, int glide, int slipstream) {
        // A non-finite motion vector is replaced with zero rather than scaled.
        if (!Double.isFinite(movement.lengthSqr())) return Vec3.ZERO;
        int boundedGlide = Math.clamp(glide, 0, 3);
        int boundedSlipstream = Math.clamp(slipstream, 0, 3);
        // Only descent is slowed: glide 3 gives y × (1 − 0.105), so −1.0 becomes −0.895.
        double y = movement.y < 0 ? movement.y * (1 - 0.035 * boundedGlide) : movement.y;
        double x = movement.x;
        double z = movement.z;
        // Pitch above 30 degrees means the player is looking downward.
        if (boundedSlipstream > 0 && pitch > 30) {
            double horizontal = Math.sqrt(x * x + z * z);
            // For horizontal speed 1.0 at slipstream 3, the target is 1.003; speeds at or above
            // 2.5 are left unchanged.
            double target = Math.min(2.5, horizontal * (1 + 0.003 * boundedSlipstream));
            if (horizontal > 0 && horizontal < 2.5) {
                x *= target / horizontal;
                z *= target / horizontal;
            }
        }
        return new Vec3(x, y, z);
    }

    public static void tick(PlayerTickEvent.Post event) {
        if (event.getEntity() instanceof ServerPlayer player && player.isFallFlying()) {
            player.getPersistentData().putLong(LAST_GLIDE, player.level().getGameTime());
        }
    }

    public static void fall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Long.MIN_VALUE marks that no gliding tick has been recorded yet.
        long stored = player.getPersistentData().getLongOr(LAST_GLIDE, Long.MIN_VALUE);
        long time = player.level().getGameTime();
        // Landing counts as gliding for up to 10 ticks after the last gliding tick
        boolean glided = stored != Long.MIN_VALUE && time >= stored && time - stored <= 10;
        int level = level(player, "feather_fall");
        if (level > 0 && (player.isFallFlying() || glided)) {
            // Each level cuts damage by 20%, capped at 4 levels, so level 4 or more cuts fall
            // damage by 80%.
            event.setDamageMultiplier(event.getDamageMultiplier() * (1 - 0.2f * Math.min(4, level)));
        }
    }

    public static boolean lift(ServerPlayer player) {
        long time = player.level().getGameTime();
        // With no stored cooldown, READY defaults to 0, so the first lift is allowed.
        if (!player.isAlive() || !player.isFallFlying() || player.isPassenger() || level(player, "void_lift") == 0 || time < player.getPersistentData().getLongOr(READY, 0L)) return false;
        Vec3 movement = player.getDeltaMovement();
        if (!Double.isFinite(movement.lengthSqr())) return false;
        // Vertical speed is floored at 0.35 before adding 0.55, then capped at 1.1, so −0.5
        // becomes 0.9 and 0.8 becomes 1.1.
        player.setDeltaMovement(movement.x, Math.min(1.1, Math.max(0.35, movement.y) + 0.55), movement.z);
        player.getPersistentData().putLong(READY, time + 100);
        // Marking the player and sending the motion packet makes the client apply the server-set
        // velocity.
        player.hurtMarked = true;
        player.connection.send(new ClientboundSetEntityMotionPacket(player));
        player.level().playSound(null, player.blockPosition(), SoundEvents.PHANTOM_FLAP, SoundSource.PLAYERS, 0.7f, 1.5f);
        return true;
    }
}
