// Stand-in for Minecraft.
package net.minecraft.world.phys;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public AABB(Vec3 from, Vec3 to) { this(Math.min(from.x, to.x), Math.min(from.y, to.y), Math.min(from.z, to.z), Math.max(from.x, to.x), Math.max(from.y, to.y), Math.max(from.z, to.z)); }
    public AABB inflate(double amount) { return new AABB(minX - amount, minY - amount, minZ - amount, maxX + amount, maxY + amount, maxZ + amount); }
    /**
     * Touching faces intersect here; the game's strict comparisons exclude them.
     */
    public boolean intersects(AABB other) { return minX <= other.maxX && maxX >= other.minX && minY <= other.maxY && maxY >= other.minY && minZ <= other.maxZ && maxZ >= other.minZ; }
}
