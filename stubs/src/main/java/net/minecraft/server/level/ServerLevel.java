// Stand-in for Minecraft: a server level that ticks its mobs and players and runs explosions.
package net.minecraft.server.level;

import java.util.ArrayList;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    private final StructureManager structureManager = new StructureManager();
    private final StructureTemplateManager templateManager = new StructureTemplateManager();
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int minY, int height) { super(dimension, false, minY, height); this.server = server; }
    public MinecraftServer getServer() { return server; }
    @Override public RegistryAccess registryAccess() { return server.registryAccess(); }
    @Override public ServerLevel getLevel() { return this; }
    public GameRules getGameRules() { return server.getGameRules(); }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    public StructureTemplateManager getStructureManager() { return templateManager; }
    public StructureManager structureManager() { return structureManager; }
    public long getSeed() { return server.getSeed(); }
    @Override public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(getDifficulty()); }
    /**
     * This stub always throws, unlike the game, which checks the entity's box against blocks and
     * entities.
     */
    public boolean noCollision(Entity entity) { throw new UnsupportedOperationException("Collision needs the real game"); }
    /** One server tick: game time advances, then every entity in the level ticks. */
    public void tick() {
        gameTime++;
        for (Entity entity : new ArrayList<>(entities)) if (!entity.isRemoved()) entity.tick();
        entities.removeIf(Entity::isRemoved);
    }
    /** Hurts living entities within twice the power, falling off with distance; a mob's blast breaks blocks only when mobGriefing is on. */
    public void explode(Entity source, double x, double y, double z, float power, Level.ExplosionInteraction interaction) {
        net.minecraft.world.phys.Vec3 center = new net.minecraft.world.phys.Vec3(x, y, z);
        DamageSource damage = damageSources().explosion(source, source);
        for (Entity entity : new ArrayList<>(entities)) {
            double distance = Math.sqrt(entity.position().distanceToSqr(center)) / (power * 2);
            if (entity instanceof LivingEntity living && !entity.isRemoved() && distance <= 1) {
                // Blocks in the way give no shielding here, whereas the game scales impact by the
                // share of rays that reach the entity.
                double impact = 1 - distance;
                living.hurtServer(this, damage, (float) ((impact * impact + impact) / 2 * 7 * power * 2 + 1));
            }
        }
        if (interaction == Level.ExplosionInteraction.MOB && !getGameRules().get(GameRules.MOB_GRIEFING)) return;
        for (BlockPos pos : new ArrayList<>(blocks.keySet())) {
            // Every block within the power radius is removed regardless of blast resistance, which
            // the game's rays take into account.
            if (center.distanceToSqr(new net.minecraft.world.phys.Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5)) <= power * power) setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        }
    }
}
