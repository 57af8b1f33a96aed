// Stand-in for Minecraft.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private boolean fallFlying;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = DefaultAttributes.getSupplier(type).createInstances();
        health = getMaxHealth();
    }
    public static AttributeSupplier.Builder createLivingAttributes() {
        // The game's set adds many more, such as gravity, scale and safe fall distance.
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS);
    }
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = getAttribute(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance.getValue();
    }
    public int getArmorValue() { return (int) Math.floor(getAttributeValue(Attributes.ARMOR)); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.clamp(health, 0, getMaxHealth()); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    @Override public boolean isAlive() { return !isRemoved() && health > 0; }
    public boolean isBaby() { return false; }
    public boolean canBeSeenAsEnemy() { return isAlive(); }
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public boolean isFallFlying() { return fallFlying; }
    protected void setFallFlying(boolean fallFlying) { this.fallFlying = fallFlying; }
    public float getVoicePitch() { return 1; }
    protected net.minecraft.sounds.SoundEvent getAmbientSound() { return null; }
    protected net.minecraft.sounds.SoundEvent getHurtSound(DamageSource source) { return null; }
    protected net.minecraft.sounds.SoundEvent getDeathSound() { return null; }
    /** The damage path: NeoForge's incoming damage event decides the amount taken from health. */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (!isAlive()) return false;
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, new DamageContainer(source, amount)));
        if (event.isCanceled() || event.getAmount() <= 0) return false;
        // No armor, invulnerability time, sounds or death handling here; health just drops by the
        // event's amount, clamped at 0.
        setHealth(health - event.getAmount());
        return true;
    }
    /** A landing: NeoForge's fall event may change the distance and multiplier before damage. */
    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
        LivingFallEvent event = NeoForge.EVENT_BUS.post(new LivingFallEvent(this, fallDistance, multiplier));
        if (event.isCanceled()) return false;
        // The safe distance is fixed at 3 and the damage is not rounded, so a 4.5 block fall with
        // multiplier 1 deals 1.5; the game reads the safe distance from an attribute and rounds
        // the damage up.
        float damage = (float) Math.max(0, (event.getDistance() - 3) * event.getDamageMultiplier());
        return damage > 0 && level() instanceof ServerLevel server && hurtServer(server, source, damage);
    }
    /** The game's movement path; glide physics are not rebuilt, only the glide update's hook point is kept. */
    public void travel(Vec3 input) {
        if (isFallFlying()) setDeltaMovement(updateFallFlyingMovement(getDeltaMovement()));
    }
    private Vec3 updateFallFlyingMovement(Vec3 movement) { return movement; }
    public boolean killedEntity(ServerLevel level, LivingEntity victim, DamageSource source) { return true; }
    @Override protected void addAdditionalSaveData(ValueOutput output) { output.putFloat("Health", health); }
    @Override protected void readAdditionalSaveData(ValueInput input) { health = input.getFloatOr("Health", getMaxHealth()); }
}
