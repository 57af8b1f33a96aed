// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.world.entity.EntityType;

public class SpawnEggItem extends Item {
    private final EntityType<?> type;
    public SpawnEggItem(Properties properties) { super(properties); type = properties.spawnEgg; }
    public EntityType<?> getType() { return type; }
}
