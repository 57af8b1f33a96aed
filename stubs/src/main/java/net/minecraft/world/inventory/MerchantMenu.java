// Stand-in for Minecraft: the trading screen over a merchant's offers.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.npc.villager.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
    private final AbstractVillager trader;
    public MerchantMenu(AbstractVillager trader) { this.trader = trader; }
    public MerchantOffers getOffers() { return trader.getOffers(); }
    /** Taking the result of an offer: pays with the two stacks and tells the merchant of the trade. */
    public ItemStack takeResult(int index, ItemStack paymentA, ItemStack paymentB) {
        MerchantOffer offer = getOffers().get(index);
        if (offer.isOutOfStock() || !offer.take(paymentA, paymentB)) return ItemStack.EMPTY;
        trader.notifyTrade(offer);
        return offer.getResult().copy();
    }
    /**
     * Minecraft also gives the payment slots' items back to the player.
     */
    @Override public void removed(Player player) { trader.setTradingPlayer(null); }
}
