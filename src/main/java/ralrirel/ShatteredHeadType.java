/*
 * Skull type for the shattered head, put into the skull type map under its own serialized name.
 */
package ralrirel;

import net.minecraft.world.level.block.SkullBlock;

public enum ShatteredHeadType implements SkullBlock.Type {
    SHATTERED;
    static { SkullBlock.Type.TYPES.put(RalriRel.ID + ":" + "shattered", SHATTERED); }
    @Override public String getSerializedName() { return RalriRel.ID + ":" + "shattered"; }
}
