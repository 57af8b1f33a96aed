// Stand-in for Minecraft: the recipes decoded from data/*/recipe/*.json.
package net.minecraft.world.item.crafting;

import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;

public record RecipeManager(Map<Identifier, Object> recipes) {
    public Stream<SmithingRecipe> smithingRecipes() { return recipes.values().stream().filter(SmithingRecipe.class::isInstance).map(SmithingRecipe.class::cast); }
}
