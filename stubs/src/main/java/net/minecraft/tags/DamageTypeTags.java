// Stand-in for Minecraft.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageType;

/**
 * Has no registry key here, unlike the game's tag keys.
 */
public final class DamageTypeTags { public static final TagKey<DamageType> IS_EXPLOSION = new TagKey<>(Identifier.withDefaultNamespace("is_explosion")); }
