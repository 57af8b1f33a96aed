// Stand-in for Minecraft.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, ClientInformation information) { super(level, profile); }
    public boolean setGameMode(GameType mode) { boolean changed = gameMode != mode; gameMode = mode; return changed; }
}
