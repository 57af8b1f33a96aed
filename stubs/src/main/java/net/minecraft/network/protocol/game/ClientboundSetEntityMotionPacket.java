// Stand-in for Minecraft.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record ClientboundSetEntityMotionPacket(int id, Vec3 movement) implements Packet<Object> {
    public ClientboundSetEntityMotionPacket(Entity entity) { this(entity.getId(), entity.getDeltaMovement()); }
}
