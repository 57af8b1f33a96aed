// Small replacement for GeckoLib.
package com.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    private final List<String> stages = new ArrayList<>();
    public static RawAnimation begin() { return new RawAnimation(); }
    /**
     * Only the name is kept; GeckoLib also records that the stage loops.
     */
    public RawAnimation thenLoop(String animation) { stages.add(animation); return this; }
    public List<String> getStages() { return stages; }
}
