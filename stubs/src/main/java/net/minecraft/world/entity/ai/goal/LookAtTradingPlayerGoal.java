// Stand-in for Minecraft.
package net.minecraft.world.entity.ai.goal;

/**
 * The merchant is ignored; Minecraft's goal keeps it.
 */
public class LookAtTradingPlayerGoal extends Goal { public LookAtTradingPlayerGoal(net.minecraft.world.entity.npc.villager.AbstractVillager mob) {} }
