// Stand-in for Minecraft.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Types here are fixed, with only the tags shown; the game reads them from its registry.
 */
public final class DamageSources {
    private static final DamageType GENERIC = new DamageType("generic", Set.of());
    private static final DamageType FALL = new DamageType("fall", Set.of());
    private static final DamageType PLAYER = new DamageType("player", Set.of());
    private static final DamageType EXPLOSION = new DamageType("explosion", Set.of(DamageTypeTags.IS_EXPLOSION));
    public DamageSource generic() { return new DamageSource(GENERIC, null, null); }
    public DamageSource fall() { return new DamageSource(FALL, null, null); }
    public DamageSource playerAttack(Player player) { return new DamageSource(PLAYER, player, player); }
    public DamageSource explosion(Entity direct, Entity causing) { return new DamageSource(EXPLOSION, direct, causing); }
}
