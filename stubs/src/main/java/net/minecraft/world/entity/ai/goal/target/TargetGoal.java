// Stand-in for Minecraft.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected int unseenMemoryTicks = 60;
    public TargetGoal setUnseenMemoryTicks(int ticks) { unseenMemoryTicks = ticks; return this; }
}
