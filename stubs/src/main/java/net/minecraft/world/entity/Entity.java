// Stand-in for Minecraft.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId;
    private final EntityType<?> type;
    private Level level;
    private final int id = ++nextId;
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean removed;
    private final CompoundTag persistentData = new CompoundTag();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    public boolean hurtMarked;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        entityData = builder.build();
    }
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    public void tick() {}
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public RegistryAccess registryAccess() { return level.registryAccess(); }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 movement) { deltaMovement = movement; }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public float getBbHeight() { return type.getHeight(); }
    public float getEyeHeight() { return type.getEyeHeight(); }
    public AABB getBoundingBox() { double half = type.getWidth() / 2; return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half); }
    public double distanceToSqr(Entity other) { return position().distanceToSqr(other.position()); }
    /**
     * Always false here; the game checks for a vehicle.
     */
    public boolean isPassenger() { return false; }
    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }
    public CompoundTag getPersistentData() { return persistentData; }
    public RandomSource getRandom() { return random; }
    public Component getDisplayName() { return Component.translatable(type.getDescriptionId()); }
    /**
     * Always uses NEUTRAL and ignores silence here; the game uses the entity's sound source and
     * skips silent entities.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) { level.playSound(null, blockPosition(), sound, SoundSource.NEUTRAL, volume, pitch); }
    /**
     * Throws here; the game moves the entity with block collision.
     */
    public void move(MoverType type, Vec3 movement) { throw new UnsupportedOperationException("Collision needs the real game"); }
    /**
     * Writes only the id and subclass data; the game also saves position, motion and UUID, and
     * load restores them.
     */
    public boolean save(ValueOutput output) {
        output.putString("id", type.toString());
        addAdditionalSaveData(output);
        return true;
    }
    public void load(ValueInput input) { readAdditionalSaveData(input); }
    protected void addAdditionalSaveData(ValueOutput output) {}
    protected void readAdditionalSaveData(ValueInput input) {}
}
