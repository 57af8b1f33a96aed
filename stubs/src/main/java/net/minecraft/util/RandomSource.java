// Stand-in for Minecraft.
package net.minecraft.util;

import java.util.Random;

/**
 * A final class wrapping java.util.Random here; the game's RandomSource is an interface.
 */
public final class RandomSource {
    private final Random random;
    private RandomSource(long seed) { random = new Random(seed); }
    public static RandomSource create(long seed) { return new RandomSource(seed); }
    public static RandomSource create() { return new RandomSource(new Random().nextLong()); }
    public void setSeed(long seed) { random.setSeed(seed); }
    public int nextInt(int bound) { return random.nextInt(bound); }
    public double nextDouble() { return random.nextDouble(); }
    public float nextFloat() { return random.nextFloat(); }
}
