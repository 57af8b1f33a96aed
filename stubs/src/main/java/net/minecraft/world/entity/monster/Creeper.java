// Stand-in for Minecraft.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    private boolean powered;
    public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }
    /**
     * Skips the lightning damage Minecraft also applies.
     */
    public void thunderHit(ServerLevel level, LightningBolt lightning) { powered = true; }
}
