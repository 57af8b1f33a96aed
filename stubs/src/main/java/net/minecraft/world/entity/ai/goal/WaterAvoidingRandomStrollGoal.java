// Stand-in for Minecraft.
package net.minecraft.world.entity.ai.goal;

/**
 * Mob and speed are ignored; Minecraft keeps them.
 */
public class WaterAvoidingRandomStrollGoal extends Goal { public WaterAvoidingRandomStrollGoal(net.minecraft.world.entity.PathfinderMob mob, double speed) {} }
