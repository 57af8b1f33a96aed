// Stand-in for Minecraft.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee) {}
    /**
     * Throws here; Minecraft just records the target.
     */
    public void setTarget(LivingEntity target) { throw new UnsupportedOperationException("AI goals need the real game"); }
}
