// Stand-in for Minecraft.
package net.minecraft.world.entity.ai.goal;

/**
 * Ignores mob and speed, which Minecraft keeps.
 */
public class MoveTowardsRestrictionGoal extends Goal { public MoveTowardsRestrictionGoal(net.minecraft.world.entity.PathfinderMob mob, double speed) {} }
