// Stand-in for Minecraft.
package net.minecraft.world.entity;

/**
 * Checks nothing here; the game's placement types test the position.
 */
public final class SpawnPlacementTypes { public static final SpawnPlacementType ON_GROUND = new SpawnPlacementType() {}; }
