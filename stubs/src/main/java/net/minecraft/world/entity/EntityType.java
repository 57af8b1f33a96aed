// Stand-in for Minecraft.
package net.minecraft.world.entity;

import java.util.Optional;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;

public final class EntityType<T extends Entity> {
    public static final EntityType<Creeper> CREEPER = Builder.of(Creeper::new, MobCategory.MONSTER).sized(0.6F, 1.7F).eyeHeight(1.445F).build(vanilla("creeper"));
    public static final EntityType<EnderMan> ENDERMAN = Builder.of(EnderMan::new, MobCategory.MONSTER).sized(0.6F, 2.9F).eyeHeight(2.55F).build(vanilla("enderman"));
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = Builder.of(LightningBolt::new, MobCategory.MISC).sized(0, 0).build(vanilla("lightning_bolt"));
    public static final EntityType<ItemEntity> ITEM = Builder.of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).build(vanilla("item"));
    /**
     * Throws here; the game's player type has a factory that returns null.
     */
    public static final EntityType<Player> PLAYER = Builder.<Player>of((type, level) -> { throw new UnsupportedOperationException("Players join, they are not created"); }, MobCategory.MISC).sized(0.6F, 1.8F).eyeHeight(1.62F).build(vanilla("player"));
    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }
    private final EntityFactory<T> factory;
    private final float width, height, eyeHeight;
    private final ResourceKey<EntityType<?>> key;
    private EntityType(EntityFactory<T> factory, float width, float height, float eyeHeight, ResourceKey<EntityType<?>> key) {
        this.factory = factory; this.width = width; this.height = height; this.eyeHeight = eyeHeight; this.key = key;
    }
    private static ResourceKey<EntityType<?>> vanilla(String name) { return ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name)); }
    /**
     * Never returns null here; the game returns null when the type's feature is not enabled.
     */
    public T create(Level level, EntitySpawnReason reason) { return factory.create(this, level); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public float getEyeHeight() { return eyeHeight; }
    public ResourceKey<EntityType<?>> key() { return key; }
    public String getDescriptionId() { return "entity." + key.identifier().getNamespace() + "." + key.identifier().getPath(); }
    /**
     * Always present here; the game gives none for types built without a loot table.
     */
    public Optional<ResourceKey<LootTable>> getDefaultLootTable() { return Optional.of(ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath(key.identifier().getNamespace(), "entities/" + key.identifier().getPath()))); }
    @Override public String toString() { return key.identifier().toString(); }

    public static final class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F, height = 1.8F, eyeHeight = -1;
        private Builder(EntityFactory<T> factory) { this.factory = factory; }
        /**
         * Drops the category here; the game keeps it on the type.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }
        public Builder<T> sized(float width, float height) { this.width = width; this.height = height; return this; }
        public Builder<T> eyeHeight(float eyeHeight) { this.eyeHeight = eyeHeight; return this; }
        /**
         * Ignores the range here; the game stores it.
         */
        public Builder<T> clientTrackingRange(int range) { return this; }
        public EntityType<T> build(ResourceKey<EntityType<?>> key) { return new EntityType<>(factory, width, height, eyeHeight < 0 ? height * 0.85F : eyeHeight, key); }
    }
}
