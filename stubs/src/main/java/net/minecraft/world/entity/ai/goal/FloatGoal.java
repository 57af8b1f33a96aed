// Stand-in for Minecraft.
package net.minecraft.world.entity.ai.goal;

/**
 * Ignores the mob, which Minecraft's goal keeps.
 */
public class FloatGoal extends Goal { public FloatGoal(net.minecraft.world.entity.Mob mob) {} }
