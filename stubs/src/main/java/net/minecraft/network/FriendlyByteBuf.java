// Stand-in for Minecraft.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.WrappedByteBuf;

/**
 * Adds none of the game's own read and write helpers; only Netty's methods are there.
 */
public class FriendlyByteBuf extends WrappedByteBuf {
    public FriendlyByteBuf(ByteBuf source) { super(source); }
}
