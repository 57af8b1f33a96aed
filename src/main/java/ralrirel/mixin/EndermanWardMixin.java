package ralrirel.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.EnderMan;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ralrirel.SkywardenProtection;

/**
 * Adjusts Enderman target acquisition and pre-AI logic according to SkywardenProtection.
 */
@Mixin(EnderMan.class)
public abstract class EndermanWardMixin {

    /**
     * Intercepts target assignment: when SkywardenProtection forbids the target,
     * the enderman stops being angry and the assignment is cancelled.
     */
    @Inject(method = "setTarget", at = @At("HEAD"), cancellable = true)
    private void skies$guardTarget(LivingEntity newTarget, CallbackInfo ci) {
        // The double cast through Object is needed because the mixin class is not a subtype of
        // EnderMan at compile time; at runtime this is the enderman.
        EnderMan enderMan = (EnderMan) (Object) this;
        if (SkywardenProtection.forbidsTarget(enderMan, newTarget)) {
            // Anger is cleared before cancelling so the enderman does not keep its previous
            // hostile state while the new target is refused.
            enderMan.stopBeingAngry();
            ci.cancel();
        }
    }

    /**
     * Runs the ward's per-tick handling before the enderman's server AI step.
     */
    @Inject(method = "customServerAiStep", at = @At("HEAD"))
    private void skies$repel(ServerLevel level, CallbackInfo ci) {
        // Injected at HEAD, so the ward runs before vanilla AI and its teleport logic in the same
        // tick.
        SkywardenProtection.tick((EnderMan) (Object) this);
    }
}
