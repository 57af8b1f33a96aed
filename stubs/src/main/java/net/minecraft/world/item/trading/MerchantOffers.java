// Stand-in for Minecraft.
package net.minecraft.world.item.trading;

import com.mojang.serialization.Codec;
import java.util.ArrayList;

public class MerchantOffers extends ArrayList<MerchantOffer> {
    /** Saves the offers with their uses; the saved value is a copy, read back as another copy. */
    public static final Codec<MerchantOffers> CODEC = Codec.of(saved -> ((MerchantOffers) saved).copy(), MerchantOffers::copy);
    public MerchantOffers copy() { MerchantOffers copy = new MerchantOffers(); forEach(offer -> copy.add(offer.copy())); return copy; }
}
