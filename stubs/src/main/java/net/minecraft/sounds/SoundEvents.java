// Stand-in for Minecraft.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent CREEPER_PRIMED = of("entity.creeper.primed");
    public static final SoundEvent HUSK_AMBIENT = of("entity.husk.ambient");
    public static final SoundEvent HUSK_HURT = of("entity.husk.hurt");
    public static final SoundEvent HUSK_DEATH = of("entity.husk.death");
    public static final SoundEvent VILLAGER_AMBIENT = of("entity.villager.ambient");
    public static final SoundEvent VILLAGER_HURT = of("entity.villager.hurt");
    public static final SoundEvent VILLAGER_DEATH = of("entity.villager.death");
    public static final SoundEvent PHANTOM_FLAP = of("entity.phantom.flap");
    /**
     * Builds unregistered events here; the game registers each one in its sound event registry.
     */
    private static SoundEvent of(String name) { return new SoundEvent(Identifier.withDefaultNamespace(name)); }
}
