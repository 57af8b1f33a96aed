// Stand-in for Minecraft.
package net.minecraft.world.entity.ai.goal;

/**
 * Ignores the merchant, which Minecraft's goal keeps.
 */
public class TradeWithPlayerGoal extends Goal { public TradeWithPlayerGoal(net.minecraft.world.entity.npc.villager.AbstractVillager mob) {} }
