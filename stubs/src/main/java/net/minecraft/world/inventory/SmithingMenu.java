// Stand-in for Minecraft: slots 0 template, 1 base, 2 addition, 3 result, over the loaded smithing recipes.
package net.minecraft.world.inventory;

import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Stream;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipeInput;

public class SmithingMenu extends AbstractContainerMenu {
    private final ServerLevel level;
    public SmithingMenu(int id, Inventory inventory, ContainerLevelAccess access) {
        // Throws on a client level; Minecraft's menu works there too.
        level = (ServerLevel) inventory.player.level();
        addInput(SmithingRecipe::templateIngredient);
        addInput(recipe -> Optional.of(recipe.baseIngredient()));
        addInput(SmithingRecipe::additionIngredient);
        addSlot(new Slot() {
            @Override public boolean mayPlace(ItemStack stack) { return false; }
            @Override public void onTake(Player player, ItemStack stack) {
                // Skips the sound and recipe unlock Minecraft adds.
                for (int i = 0; i < 3; i++) getSlot(i).getItem().shrink(1);
                createResult();
            }
        });
    }
    private void addInput(Function<SmithingRecipe, Optional<Ingredient>> ingredient) {
        addSlot(new Slot() {
            @Override public boolean mayPlace(ItemStack stack) { return recipes().anyMatch(recipe -> ingredient.apply(recipe).map(accepted -> accepted.test(stack)).orElse(false)); }
        });
    }
    private Stream<SmithingRecipe> recipes() { return level.getServer().getRecipeManager().smithingRecipes(); }
    public void createResult() {
        // Runs only when called; Minecraft reruns it whenever an input changes.
        SmithingRecipeInput input = new SmithingRecipeInput(getSlot(0).getItem(), getSlot(1).getItem(), getSlot(2).getItem());
        getSlot(3).set(recipes().filter(recipe -> recipe.matches(input, level)).findFirst().map(recipe -> recipe.assemble(input)).orElse(ItemStack.EMPTY));
    }
}
