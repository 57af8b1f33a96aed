// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;

/**
 * Lacks the game's resource and template managers.
 */
public record StructurePieceSerializationContext(RegistryAccess registryAccess) {
    public static StructurePieceSerializationContext fromLevel(ServerLevel level) { return new StructurePieceSerializationContext(level.registryAccess()); }
}
