// Stand-in for Minecraft.
package net.minecraft.world.item.trading;

import java.util.Optional;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public final class MerchantOffer {
    /**
     * Both directions throw here, unlike the game's item codec.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, MerchantOffer> STREAM_CODEC = StreamCodec.of(
            (buffer, offer) -> { throw new UnsupportedOperationException("Item networking needs the real game"); },
            buffer -> { throw new UnsupportedOperationException("Item networking needs the real game"); });
    private final ItemCost costA;
    private final Optional<ItemCost> costB;
    private final ItemStack result;
    private final int maxUses, xp;
    private final float priceMultiplier;
    private int uses;
    public MerchantOffer(ItemCost costA, Optional<ItemCost> costB, ItemStack result, int maxUses, int xp, float priceMultiplier) { this(costA, costB, result, 0, maxUses, xp, priceMultiplier); }
    private MerchantOffer(ItemCost costA, Optional<ItemCost> costB, ItemStack result, int uses, int maxUses, int xp, float priceMultiplier) {
        this.costA = costA; this.costB = costB; this.result = result; this.uses = uses; this.maxUses = maxUses; this.xp = xp; this.priceMultiplier = priceMultiplier;
    }
    /**
     * Gives the base count only; the game's cost also applies demand, special price and the price
     * multiplier, none of which this stub uses.
     */
    public ItemStack getCostA() { return costA.itemStack(); }
    public ItemStack getCostB() { return costB.map(ItemCost::itemStack).orElse(ItemStack.EMPTY); }
    public ItemStack getResult() { return result; }
    public int getUses() { return uses; }
    public int getMaxUses() { return maxUses; }
    public void increaseUses() { uses++; }
    public void resetUses() { uses = 0; }
    public boolean isOutOfStock() { return uses >= maxUses; }
    public boolean satisfiedBy(ItemStack paymentA, ItemStack paymentB) {
        return costA.test(paymentA) && paymentA.getCount() >= costA.count()
                && costB.map(cost -> cost.test(paymentB) && paymentB.getCount() >= cost.count()).orElse(paymentB.isEmpty());
    }
    public boolean take(ItemStack paymentA, ItemStack paymentB) {
        if (!satisfiedBy(paymentA, paymentB)) return false;
        // Shrinks by the base count, where the game shrinks by the adjusted cost.
        paymentA.shrink(costA.count());
        costB.ifPresent(cost -> paymentB.shrink(cost.count()));
        return true;
    }
    public MerchantOffer copy() { return new MerchantOffer(costA, costB, result.copy(), uses, maxUses, xp, priceMultiplier); }
}
