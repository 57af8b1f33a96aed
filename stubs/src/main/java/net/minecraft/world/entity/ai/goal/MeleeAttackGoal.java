// Stand-in for Minecraft.
package net.minecraft.world.entity.ai.goal;

/**
 * Ignores its arguments, which Minecraft's goal keeps.
 */
public class MeleeAttackGoal extends Goal { public MeleeAttackGoal(net.minecraft.world.entity.PathfinderMob mob, double speed, boolean followUnseen) {} }
