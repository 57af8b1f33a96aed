/*
 * Defines a smithing recipe that raises an eligible item's shattered-reinforcement tier by using
 * one RalriRel.INGOT, in two variants chosen by the enhanced flag. The plain variant needs an
 * empty template slot and lifts tier 0 to 1. The enhanced variant needs RalriRel.HEAD as its
 * template and lifts tier 0 or 1 to 2. Both codecs carry only that flag, so everything else comes
 * from ShatteredReinforcement and the item registry each time it is needed. matches checks the
 * base, assemble hands the upgrade to ShatteredReinforcement.apply, and baseIngredient and display
 * scan every registered item for eligible default stacks.
 */
package ralrirel;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.minecraft.world.item.crafting.display.SmithingRecipeDisplay;

public final class ShatteredSmithingRecipe implements SmithingRecipe {
    /**
     * The data form is one boolean field named enhanced: decoding builds a recipe from it and
     * encoding reads it back, so true gives the HEAD-template variant.
     */
    public static final MapCodec<ShatteredSmithingRecipe> CODEC = Codec.BOOL.fieldOf("enhanced")
            .xmap(ShatteredSmithingRecipe::new, recipe -> recipe.enhanced);
    /**
     * The network form is a single boolean; cast() widens the buffer type so the codec fits a
     * field typed for RegistryFriendlyByteBuf.
     */
    public static final net.minecraft.network.codec.StreamCodec<net.minecraft.network.RegistryFriendlyByteBuf, ShatteredSmithingRecipe> STREAM_CODEC =
            ByteBufCodecs.BOOL.map(ShatteredSmithingRecipe::new, recipe -> recipe.enhanced).cast();

    /**
     * Decides the required template, the exclusive upper bound on the input tier (1 or 2) and the
     * tier written to the result.
     */
    final boolean enhanced;

    public ShatteredSmithingRecipe(final boolean enhanced) {
        this.enhanced = enhanced;
    }

    /**
     * Empty for the plain variant, which matches the isEmpty template check in matches and leaves
     * the template out of placementInfo and display.
     */
    @Override public Optional<Ingredient> templateIngredient() {
        return this.enhanced ? Optional.of(Ingredient.of(RalriRel.HEAD.get())) : Optional.empty();
    }

    /**
     * Rescans the whole item registry on each call and keeps items whose default stack is
     * eligible; tier is not checked here, only in matches.
     */
    @Override public Ingredient baseIngredient() {
        return Ingredient.of(BuiltInRegistries.ITEM.stream()
                .filter(item -> ShatteredReinforcement.eligible(new ItemStack(item)))
                .map(item -> item));
    }

    @Override public Optional<Ingredient> additionIngredient() {
        return Optional.of(Ingredient.of(RalriRel.INGOT.get()));
    }

    /**
     * The tier bound is exclusive. With the plain variant a tier-1 base fails (1 < 1 is false),
     * while the enhanced variant accepts tier 0 or 1 (both < 2) and lifts it straight to 2.
     */
    @Override public boolean matches(final SmithingRecipeInput input, final net.minecraft.world.level.Level level) {
        return (this.enhanced ? input.template().is(RalriRel.HEAD.get()) : input.template().isEmpty())
                && input.addition().is(RalriRel.INGOT.get())
                && ShatteredReinforcement.eligible(input.base()) && ShatteredReinforcement.tier(input.base()) < (this.enhanced ? 2 : 1);
    }

    /**
     * Rechecks only the template and the addition and returns ItemStack.EMPTY if either fails;
     * base eligibility and tier are checked only in matches. The target tier is 2 for enhanced and
     * 1 otherwise.
     */
    @Override public ItemStack assemble(final SmithingRecipeInput input) {
        return (this.enhanced ? input.template().is(RalriRel.HEAD.get()) : input.template().isEmpty())
                && input.addition().is(RalriRel.INGOT.get())
                ? ShatteredReinforcement.apply(input.base(), this.enhanced ? 2 : 1)
                : ItemStack.EMPTY;
    }

    /**
     * Builds one entry per eligible registry item, each showing that item as the base and its
     * upgraded stack as the result, so the list grows with the number of eligible items.
     */
    @Override public List<RecipeDisplay> display() {
        final List<RecipeDisplay> displays = new ArrayList<>();
        for (final Item item : BuiltInRegistries.ITEM) {
            final ItemStack base = new ItemStack(item);
            if (!ShatteredReinforcement.eligible(base)) continue;
            final ItemStack result = ShatteredReinforcement.apply(base, this.enhanced ? 2 : 1);
            // additionIngredient always returns a present Optional, so orElseThrow does not throw
            // here; the template slot turns into an empty display for the plain variant.
            displays.add(new SmithingRecipeDisplay(Ingredient.optionalIngredientToDisplay(templateIngredient()),
                    new SlotDisplay.ItemStackSlotDisplay(ItemStackTemplate.fromNonEmptyStack(base)),
                    this.additionIngredient().orElseThrow().display(),
                    new SlotDisplay.ItemStackSlotDisplay(ItemStackTemplate.fromNonEmptyStack(result)),
                    new SlotDisplay.ItemSlotDisplay(Items.SMITHING_TABLE.builtInRegistryHolder())));
        }
        return displays;
    }

    @Override public boolean showNotification() { return true; }
    @Override public String group() { return "shattered_reinforcement"; }
    @Override public net.minecraft.world.item.crafting.PlacementInfo placementInfo() {
        // Lists the same three slot ingredients the recipe reports, with the template absent for
        // the plain variant.
        return net.minecraft.world.item.crafting.PlacementInfo.createFromOptionals(
                java.util.List.of(templateIngredient(), Optional.of(baseIngredient()), additionIngredient()));
    }

    @Override public RecipeSerializer<ShatteredSmithingRecipe> getSerializer() {
        return RalriRel.REINFORCEMENT.get();
    }
}
