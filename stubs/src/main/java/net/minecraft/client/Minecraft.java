// Stand-in for Minecraft: a single-player game, with the client's player and an integrated server holding its counterpart.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    private final ResourceManager resourceManager = new ResourceManager("assets");
    private MinecraftServer singleplayerServer;

    /** Starts the game once: loads the mods, starts the integrated server and joins its overworld. */
    public static synchronized Minecraft start() {
        if (instance == null) {
            instance = new Minecraft();
            ModLoader.load(Dist.CLIENT);
            instance.singleplayerServer = new MinecraftServer(0);
            NeoForge.EVENT_BUS.post(new ServerStartedEvent(instance.singleplayerServer));
            GameProfile profile = new GameProfile(UUID.randomUUID(), "Player");
            instance.singleplayerServer.getPlayerList().placeNewPlayer(new ServerPlayer(instance.singleplayerServer, instance.singleplayerServer.overworld(), profile, ClientInformation.createDefault()), instance.singleplayerServer.overworld());
            instance.level = new ClientLevel(Level.OVERWORLD, instance.singleplayerServer.registryAccess());
            instance.player = new LocalPlayer(instance.level, profile);
        }
        return instance;
    }
    public static Minecraft getInstance() { return instance; }
    public ResourceManager getResourceManager() { return resourceManager; }
    public MinecraftServer getSingleplayerServer() { return singleplayerServer; }
    /** One client tick: the client's player takes its server counterpart's equipment and glide state, then ClientTickEvent.Post. */
    public void tick() {
        // This stub copies equipment and gliding straight from the server player, whereas the real
        // client receives them over the network.
        ServerPlayer server = player == null ? null : singleplayerServer.getPlayerList().getPlayer(player.getUUID());
        if (server != null) {
            for (EquipmentSlot slot : EquipmentSlot.values()) player.setItemSlot(slot, server.getItemBySlot(slot).copy());
            if (server.isFallFlying()) player.startFallFlying(); else player.stopFallFlying();
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
