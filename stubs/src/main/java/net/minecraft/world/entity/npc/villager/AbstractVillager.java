// Stand-in for Minecraft: a merchant's offers, trading player and trading screen.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class AbstractVillager extends AgeableMob {
    protected MerchantOffers offers;
    private Player tradingPlayer;
    protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) { super(type, level); }
    public MerchantOffers getOffers() {
        // Off a server level this returns the field, maybe null, where Minecraft throws.
        if (offers == null && level() instanceof ServerLevel level) { offers = new MerchantOffers(); updateTrades(level); }
        return offers;
    }
    protected abstract void updateTrades(ServerLevel level);
    protected abstract void rewardTradeXp(MerchantOffer offer);
    public void notifyTrade(MerchantOffer offer) { offer.increaseUses(); rewardTradeXp(offer); }
    public void setTradingPlayer(Player player) { tradingPlayer = player; }
    public Player getTradingPlayer() { return tradingPlayer; }
    public boolean isTrading() { return tradingPlayer != null; }
    public boolean showProgressBar() { return true; }
    public boolean canRestock() { return false; }
    /**
     * Ignores name and level; Minecraft opens the menu through the player and sends the offers.
     */
    public void openTradingScreen(Player player, Component name, int level) { player.containerMenu = new MerchantMenu(this); }
    @Override protected void addAdditionalSaveData(ValueOutput output) { super.addAdditionalSaveData(output); if (offers != null) output.store("Offers", MerchantOffers.CODEC, offers); }
    @Override protected void readAdditionalSaveData(ValueInput input) { super.readAdditionalSaveData(input); input.read("Offers", MerchantOffers.CODEC).ifPresent(read -> offers = read); }
}
