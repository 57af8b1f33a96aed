// Stand-in for Minecraft: AI goals are kept, not run.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    /**
     * Throws here, where Minecraft's Goal does nothing.
     */
    public void start() { throw new UnsupportedOperationException("AI goals need the real game"); }
    public boolean canContinueToUse() { throw new UnsupportedOperationException("AI goals need the real game"); }
    public void stop() { throw new UnsupportedOperationException("AI goals need the real game"); }
}
