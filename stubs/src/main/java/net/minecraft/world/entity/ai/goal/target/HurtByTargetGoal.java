// Stand-in for Minecraft.
package net.minecraft.world.entity.ai.goal.target;

/**
 * Ignores its arguments, which Minecraft's goal keeps.
 */
public class HurtByTargetGoal extends TargetGoal { public HurtByTargetGoal(net.minecraft.world.entity.PathfinderMob mob, Class<?>... ignore) {} }
