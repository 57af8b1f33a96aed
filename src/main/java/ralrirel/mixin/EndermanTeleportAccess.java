package ralrirel.mixin;

import net.minecraft.world.entity.monster.EnderMan;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes Enderman's private coordinate teleport routine.
 */
@Mixin(EnderMan.class)
public interface EndermanTeleportAccess {

    /** Runs the vanilla teleportation routine toward the supplied destination. */
    @Invoker("teleport")
    boolean skies$teleport(double destinationX, double destinationY, double destinationZ);
}
