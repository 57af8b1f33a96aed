// Stand-in for Minecraft.
package net.minecraft.world.entity;

/**
 * Has fewer reasons than the game's enum.
 */
public enum EntitySpawnReason { NATURAL, CHUNK_GENERATION, SPAWNER, STRUCTURE, SPAWN_ITEM_USE, COMMAND, LOAD }
