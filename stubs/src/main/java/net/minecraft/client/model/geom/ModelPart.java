// Stand-in for Minecraft: model parts, cubes and their face polygons (geometry only; rendering is not rebuilt).
package net.minecraft.client.model.geom;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Direction;
import org.joml.Vector3f;
import org.joml.Vector3fc;

public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) { this.cubes = cubes; this.children = children; }
    public void setPos(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }
    public void setRotation(float xRot, float yRot, float zRot) { this.xRot = xRot; this.yRot = yRot; this.zRot = zRot; }
    public boolean hasChild(String name) { return children.containsKey(name); }
    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new java.util.NoSuchElementException("Can't find part " + name);
        return child;
    }
    public List<Cube> getCubes() { return cubes; }

    public static final class Cube {
        public final Polygon[] polygons;
        public Cube(int texX, int texY, float minX, float minY, float minZ, float dimX, float dimY, float dimZ, float growX, float growY, float growZ,
                    boolean mirror, float texWidth, float texHeight, Set<Direction> visibleFaces) {
            float x0 = minX - growX, y0 = minY - growY, z0 = minZ - growZ, x1 = minX + dimX + growX, y1 = minY + dimY + growY, z1 = minZ + dimZ + growZ;
            float u0 = texX, u1 = texX + dimZ, u2 = texX + dimZ + dimX, u3 = texX + dimZ + dimX + dimX, u4 = texX + dimZ + dimX + dimZ, u5 = texX + dimZ + dimX + dimZ + dimX;
            float v0 = texY, v1 = texY + dimZ, v2 = texY + dimZ + dimY;
            List<Polygon> faces = new ArrayList<>();
            if (visibleFaces.contains(Direction.DOWN)) faces.add(new Polygon(quad(x1, y0, z1, x0, y0, z1, x0, y0, z0, x1, y0, z0), u1, v0, u2, v1, texWidth, texHeight, mirror, Direction.DOWN));
            if (visibleFaces.contains(Direction.UP)) faces.add(new Polygon(quad(x1, y1, z0, x0, y1, z0, x0, y1, z1, x1, y1, z1), u2, v1, u3, v0, texWidth, texHeight, mirror, Direction.UP));
            if (visibleFaces.contains(Direction.WEST)) faces.add(new Polygon(quad(x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0), u0, v1, u1, v2, texWidth, texHeight, mirror, Direction.WEST));
            if (visibleFaces.contains(Direction.NORTH)) faces.add(new Polygon(quad(x1, y0, z0, x0, y0, z0, x0, y1, z0, x1, y1, z0), u1, v1, u2, v2, texWidth, texHeight, mirror, Direction.NORTH));
            if (visibleFaces.contains(Direction.EAST)) faces.add(new Polygon(quad(x1, y0, z1, x1, y0, z0, x1, y1, z0, x1, y1, z1), u2, v1, u4, v2, texWidth, texHeight, mirror, Direction.EAST));
            if (visibleFaces.contains(Direction.SOUTH)) faces.add(new Polygon(quad(x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1), u4, v1, u5, v2, texWidth, texHeight, mirror, Direction.SOUTH));
            polygons = faces.toArray(new Polygon[0]);
        }
        private static Vertex[] quad(float... c) {
            Vertex[] vertices = new Vertex[4];
            for (int i = 0; i < 4; i++) vertices[i] = new Vertex(new Vector3f(c[i * 3], c[i * 3 + 1], c[i * 3 + 2]), 0, 0);
            return vertices;
        }
    }

    public record Vertex(Vector3fc pos, float u, float v) {
        public Vertex remap(float u, float v) { return new Vertex(pos, u, v); }
    }

    public record Polygon(Vertex[] vertices, Vector3fc normal) {
        /**
         * Here mirror only negates the normal's x. Minecraft's model parts also swap the cube's x
         * bounds and reverse each face's vertex order, so mirrored faces keep their winding.
         */
        public Polygon(Vertex[] vertices, float u1, float v1, float u2, float v2, float texWidth, float texHeight, boolean mirror, Direction direction) {
            this(uv(vertices, u1 / texWidth, v1 / texHeight, u2 / texWidth, v2 / texHeight), new Vector3f(mirror ? -direction.getStepX() : direction.getStepX(), direction.getStepY(), direction.getStepZ()));
        }
        private static Vertex[] uv(Vertex[] vertices, float u1, float v1, float u2, float v2) {
            return new Vertex[] {vertices[0].remap(u2, v1), vertices[1].remap(u1, v1), vertices[2].remap(u1, v2), vertices[3].remap(u2, v2)};
        }
    }
}
