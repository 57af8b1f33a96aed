// Stand-in for Minecraft.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    private final Set<Item> items;
    private Ingredient(Set<Item> items) { this.items = items; }
    public static Ingredient of(ItemLike... items) { return of(Stream.of(items)); }
    /**
     * Any number of items is accepted here, none included, unlike the game, where an ingredient
     * built from an empty item list throws.
     */
    public static Ingredient of(Stream<? extends ItemLike> items) { return new Ingredient(items.map(ItemLike::asItem).collect(Collectors.toCollection(java.util.LinkedHashSet::new))); }
    @Override public boolean test(ItemStack stack) { return items.contains(stack.getItem()); }
    public SlotDisplay display() { return new SlotDisplay.Composite(items.stream().map(item -> (SlotDisplay) new SlotDisplay.ItemSlotDisplay(item.builtInRegistryHolder())).toList()); }
    public static SlotDisplay optionalIngredientToDisplay(Optional<Ingredient> ingredient) { return ingredient.map(Ingredient::display).orElse(SlotDisplay.Empty.INSTANCE); }
}
