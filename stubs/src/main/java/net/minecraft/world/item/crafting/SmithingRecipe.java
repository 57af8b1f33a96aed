// Stand-in for Minecraft.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Optional;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.level.Level;

public interface SmithingRecipe {
    Optional<Ingredient> templateIngredient();
    Ingredient baseIngredient();
    Optional<Ingredient> additionIngredient();
    boolean matches(SmithingRecipeInput input, Level level);
    ItemStack assemble(SmithingRecipeInput input);
    List<RecipeDisplay> display();
    boolean showNotification();
    String group();
    PlacementInfo placementInfo();
    RecipeSerializer<? extends SmithingRecipe> getSerializer();
}
