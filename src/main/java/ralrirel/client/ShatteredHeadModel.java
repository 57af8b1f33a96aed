/*
 * Builds a skull model for the Shattered head from a GeckoLib-style geometry JSON resource,
 * keeping only the cubes of the bone named head. Each cube becomes its own ModelPart: positions
 * are mirrored on x and flipped on y around 21.12, face UVs are read per side from the JSON, and
 * pivots and rotations become the part's position and rotation. The parts are gathered under one
 * group, which is placed as the head child of a root part and handed to SkullModel.
 */
package ralrirel.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.object.skull.SkullModel;
import net.minecraft.core.Direction;

import ralrirel.RalriRel;

public final class ShatteredHeadModel {
    private static float value(JsonArray values, int index) {
        return values.get(index).getAsFloat();
    }

    public static SkullModel create() {
        var manager = Minecraft.getInstance().getResourceManager();
        // A missing resource makes orElseThrow throw NoSuchElementException, which is not caught
        // here; only IOException from reading is wrapped in IllegalStateException.
        try (var reader = manager.getResource(RalriRel.id("geckolib/models/entity/shattered.geo.json")).orElseThrow().openAsReader()) {
            var geometry = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
            return create(geometry);
        } catch (IOException exception) {
            throw new IllegalStateException("Unable to load Shattered head", exception);
        }
    }

    public static SkullModel create(JsonObject geometry) {
        var description = geometry.getAsJsonObject("description");
        var textureWidth = description.get("texture_width").getAsFloat();
        var textureHeight = description.get("texture_height").getAsFloat();
        Map<String, ModelPart> children = new LinkedHashMap<>();
        var index = 0;
        for (var boneElement : geometry.getAsJsonArray("bones")) {
            var bone = boneElement.getAsJsonObject();
            if (!bone.get("name").getAsString().equals("head")) {
                continue;
            }
            for (var cubeElement : bone.getAsJsonArray("cubes")) {
                var cubeJson = cubeElement.getAsJsonObject();
                var origin = cubeJson.getAsJsonArray("origin");
                var size = cubeJson.getAsJsonArray("size");
                var originX = 0f;
                var originY = 0f;
                var originZ = 0f;
                // Without a pivot the part sits at 0,0,0 and the cube coordinates are absolute;
                // with one, the pivot is converted the same way and subtracted, so the cube is
                // placed relative to it.
                if (cubeJson.has("pivot")) {
                    var pivot = cubeJson.getAsJsonArray("pivot");
                    originX = -value(pivot, 0);
                    originY = -(value(pivot, 1) - 21.12f);
                    originZ = value(pivot, 2);
                }
                // For origin x -4 and size 8 with no pivot, x becomes 4 - 8 = -4; origin y 0 and
                // size 8 give y = -(8 - 21.12) = 13.12.
                var cube = new ModelPart.Cube(0, 0, -value(origin, 0) - value(size, 0) - originX, -(value(origin, 1) + value(size, 1) - 21.12f) - originY, value(origin, 2) - originZ, value(size, 0), value(size, 1), value(size, 2), 0, 0, 0, false, textureWidth, textureHeight, EnumSet.allOf(Direction.class));
                var uv = cubeJson.getAsJsonObject("uv");
                // The UVs the constructor assigned from texture offset 0,0 are replaced face by
                // face. The JSON key comes from the sign of the normal, with +x reading west, +y
                // reading down and +z reading south, while the Direction follows the normal as it
                // is.
                for (var polygonIndex = 0; polygonIndex < cube.polygons.length; polygonIndex++) {
                    var old = cube.polygons[polygonIndex];
                    var normal = old.normal();
                    var key = normal.x() > 0 ? "west" : normal.x() < 0 ? "east" : normal.y() > 0 ? "down" : normal.y() < 0 ? "up" : normal.z() > 0 ? "south" : "north";
                    var face = uv.getAsJsonObject(key);
                    var faceUv = face.getAsJsonArray("uv");
                    var faceSize = face.getAsJsonArray("uv_size");
                    var direction = normal.x() > 0 ? Direction.EAST : normal.x() < 0 ? Direction.WEST : normal.y() > 0 ? Direction.UP : normal.y() < 0 ? Direction.DOWN : normal.z() > 0 ? Direction.SOUTH : Direction.NORTH;
                    cube.polygons[polygonIndex] = new ModelPart.Polygon(old.vertices(), value(faceUv, 0), value(faceUv, 1), value(faceUv, 0) + value(faceSize, 0), value(faceUv, 1) + value(faceSize, 1), textureWidth, textureHeight, false, direction);
                }
                var part = new ModelPart(java.util.List.of(cube), Map.of());
                part.setPos(originX, originY, originZ);
                if (cubeJson.has("rotation")) {
                    var rotation = cubeJson.getAsJsonArray("rotation");
                    // The x and y angles are negated to match the mirrored axes, z is kept, and
                    // degrees are converted to radians.
                    part.setRotation((float) Math.toRadians(-value(rotation, 0)), (float) Math.toRadians(-value(rotation, 1)), (float) Math.toRadians(value(rotation, 2)));
                }
                // index counts every head cube, giving plate0, plate1 and so on, and the
                // LinkedHashMap keeps them in file order.
                children.put("plate" + index++, part);
            }
        }
        if (children.isEmpty()) {
            throw new IllegalStateException("Missing Shattered head geometry");
        }
        var group = new ModelPart(java.util.List.of(), children);
        return new SkullModel(new ModelPart(java.util.List.of(), Map.of("head", group)));
    }
}
