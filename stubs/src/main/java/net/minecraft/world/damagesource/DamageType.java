// Stand-in for Minecraft: a damage type with the tags the game data gives it.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.TagKey;

public record DamageType(String msgId, Set<TagKey<DamageType>> tags) {}
