// Stand-in for Minecraft.
package net.minecraft.world.level.block.state;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected BlockBehaviour(Properties properties) { this.properties = properties; }
    protected ResourceKey<Block> id() { return properties.id; }
    /**
     * Keeps only id, strength, sound, instrument and the tool requirement; the game's Properties
     * carries many more settings, such as friction and map colour.
     */
    public static class Properties {
        ResourceKey<Block> id;
        float destroyTime, explosionResistance;
        SoundType soundType = SoundType.STONE;
        NoteBlockInstrument instrument = NoteBlockInstrument.HARP;
        boolean requiresCorrectToolForDrops;
        public static Properties of() { return new Properties(); }
        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties copy = new Properties();
            copy.destroyTime = block.properties.destroyTime; copy.explosionResistance = block.properties.explosionResistance;
            copy.soundType = block.properties.soundType; copy.instrument = block.properties.instrument; copy.requiresCorrectToolForDrops = block.properties.requiresCorrectToolForDrops;
            return copy;
        }
        public Properties setId(ResourceKey<Block> id) { this.id = id; return this; }
        public Properties instrument(NoteBlockInstrument instrument) { this.instrument = instrument; return this; }
        public Properties strength(float destroyTime, float explosionResistance) { this.destroyTime = destroyTime; this.explosionResistance = explosionResistance; return this; }
        public Properties sound(SoundType soundType) { this.soundType = soundType; return this; }
        public Properties requiresCorrectToolForDrops() { requiresCorrectToolForDrops = true; return this; }
    }
}
