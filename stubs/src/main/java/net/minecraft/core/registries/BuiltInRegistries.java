// Stand-in for Minecraft.
package net.minecraft.core.registries;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = new Registry<>(Registries.RECIPE_SERIALIZER);
    public static final Registry<StructurePieceType> STRUCTURE_PIECE = new Registry<>(Registries.STRUCTURE_PIECE);
    public static final Registry<StructureType<?>> STRUCTURE_TYPE = new Registry<>(Registries.STRUCTURE_TYPE);
    /** In the game's order of registration: blocks before entity types before items. */
    public static final List<Registry<?>> REGISTRIES = List.of(BLOCK, ENTITY_TYPE, ITEM, RECIPE_SERIALIZER, STRUCTURE_PIECE, STRUCTURE_TYPE);
}
