// Stand-in for Minecraft.
package net.minecraft.world.entity.ai.goal;

/**
 * Ignores its arguments, which Minecraft keeps.
 */
public class LookAtPlayerGoal extends Goal { public LookAtPlayerGoal(net.minecraft.world.entity.Mob mob, Class<? extends net.minecraft.world.entity.LivingEntity> type, float distance) {} }
