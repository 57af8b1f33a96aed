// Stand-in for Minecraft.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Attributes {
    public static final Holder<Attribute> ARMOR = of("armor", 0);
    public static final Holder<Attribute> ARMOR_TOUGHNESS = of("armor_toughness", 0);
    public static final Holder<Attribute> ATTACK_DAMAGE = of("attack_damage", 2);
    public static final Holder<Attribute> ATTACK_KNOCKBACK = of("attack_knockback", 0);
    public static final Holder<Attribute> BLOCK_BREAK_SPEED = of("block_break_speed", 1);
    public static final Holder<Attribute> FOLLOW_RANGE = of("follow_range", 32);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = of("knockback_resistance", 0);
    public static final Holder<Attribute> MAX_HEALTH = of("max_health", 20);
    public static final Holder<Attribute> MOVEMENT_SPEED = of("movement_speed", 0.7);
    /**
     * Keeps no min or max and registers nothing here, so values are never clamped, unlike the
     * game's ranged attributes.
     */
    private static Holder<Attribute> of(String name, double defaultValue) {
        return new Holder.Reference<>(ResourceKey.create(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("attribute")), Identifier.withDefaultNamespace(name)), new Attribute("attribute.name." + name, defaultValue));
    }
}
