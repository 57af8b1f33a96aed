/*
 * Checks the shattered head in two parts. The first part builds the skull model from the
 * registered factory and compares each plate's UVs with the matching cube in the geo JSON file.
 * The second part checks that the item places a floor skull or a wall skull depending on the
 * clicked face, and that it is equippable on the head. The placement part uses the client's own
 * server player and clears its hand and the placed blocks in a finally block.
 */
package ralrirel;

import static net.minecraft.core.Direction.*;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.WallSkullBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import org.junit.jupiter.api.Test;

class HeadTest {
    static final Minecraft GAME = Minecraft.start();

    @Test
    void headModelAndPlacement() throws Exception {
        // This runs the posted skull-model event's factory for the SHATTERED type and takes its
        // head part, whose children are named plate0, plate1 and so on.
        var head = ModLoader.posted(EntityRenderersEvent.CreateSkullModels.class).skullModels.get(ShatteredHeadType.SHATTERED).factory().apply(new EntityModelSet()).root().getChild("head");
        // Only the first geometry entry is read, and the cubes of its second bone are matched to
        // the plates by index.
        var geo = JsonParser.parseReader(GAME.getResourceManager().getResource(RalriRel.id("geckolib/models/entity/shattered.geo.json")).orElseThrow().openAsReader())
                .getAsJsonObject().getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
        float t = geo.getAsJsonObject("description").get("texture_width").getAsFloat();
        var cubes = geo.getAsJsonArray("bones").get(1).getAsJsonObject().getAsJsonArray("cubes");
        // No plate may exist beyond the file's cube count, so the counts match exactly.
        assertFalse(head.hasChild("plate" + cubes.size()));
        for (int i = 0; i < cubes.size(); i++)
            for (var p : head.getChild("plate" + i).getCubes().getFirst().polygons) {
                var n = p.normal(); // X and Y are flipped from the file
                // The normal picks the face name in the file; because X and Y are flipped, a +x
                // normal maps to west and a +y normal maps to down.
                var face = cubes.get(i).getAsJsonObject().getAsJsonObject("uv").getAsJsonObject(n.x() > 0 ? "west" : n.x() < 0 ? "east" : n.y() > 0 ? "down" : n.y() < 0 ? "up" : n.z() > 0 ? "south" : "north");
                var c = p.vertices();
                // Vertex 1 holds the face origin and vertex 3 the opposite corner, with UVs in the
                // range 0–1, so multiplying by the texture width gives pixels; for example u 0.25
                // with width 64 is 16.
                assertEquals(face.get("uv"), JsonParser.parseString("[" + c[1].u() * t + "," + c[1].v() * t + "]"));
                assertEquals(face.get("uv_size"), JsonParser.parseString("[" + (c[3].u() - c[1].u()) * t + "," + (c[3].v() - c[1].v()) * t + "]"));
            }
        var level = GAME.getSingleplayerServer().overworld();
        var player = level.getServer().getPlayerList().getPlayer(GAME.player.getUUID());
        var floor = new BlockPos(9050, 100, 0);
        // The stack holds 2 items, so both placements in the loop below can succeed.
        var stack = new ItemStack(RalriRel.HEAD.get(), 2);
        var sides = java.util.List.of(UP, NORTH);
        player.setItemSlot(MAINHAND, stack);
        try {
            // Clicking the top face of the floor block places on the block above, and clicking the
            // north face places on its north side.
            for (var side : sides) stack.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.ZERO, side, floor, false)));
            assertSame(RalriRel.HEAD_BLOCK.get(), level.getBlockState(floor.relative(UP)).getBlock());
            // A click on the north face must give the wall variant facing north.
            assertEquals(RalriRel.WALL_HEAD.get().defaultBlockState().setValue(WallSkullBlock.FACING, NORTH), level.getBlockState(floor.relative(NORTH)));
            assertEquals(HEAD, stack.get(DataComponents.EQUIPPABLE).slot());
        } finally {
            player.setItemSlot(MAINHAND, ItemStack.EMPTY);
            // Flag 3 sets the block with block updates and sends the change to clients.
            for (var side : sides) level.setBlock(floor.relative(side), Blocks.AIR.defaultBlockState(), 3);
        }
    }
}
