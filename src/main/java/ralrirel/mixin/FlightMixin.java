package ralrirel.mixin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ralrirel.FlightEffects;

/**
 * Injects Shattered Skies flight tuning into the living-entity movement routine.
 */
@Mixin(LivingEntity.class)
public abstract class FlightMixin {

    /**
     * Post-processes the fall-flying movement vector so players receive
     * the adjustment from FlightEffects; other entities keep the vanilla result.
     */
    @Inject(method = "updateFallFlyingMovement", at = @At("RETURN"), cancellable = true)
    private void skies$flight(Vec3 vec3, CallbackInfoReturnable<Vec3> callbackInfoReturnable) {
        // Only players are adjusted; for any other entity the vanilla return value is left
        // untouched.
        if ((Object) this instanceof Player player) {
            // Runs at RETURN, so the adjustment receives the already computed vanilla vector and
            // replaces it.
            callbackInfoReturnable.setReturnValue(FlightEffects.adjust(player, callbackInfoReturnable.getReturnValue()));
        }
    }
}
