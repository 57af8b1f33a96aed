/*
 * Checks that the mod's registrations match what the game expects after loading: entity stats,
 * items, blocks, recipe serializer, structure types, creative tab contents, skull block entities,
 * renderer assets and the glide timestamp. The renderer test builds each registered entity
 * renderer and checks that its assets resolve. The last test starts a second game process with the
 * self-test flag in an empty directory and expects a refusal message in its output.
 */
package ralrirel;

import static org.junit.jupiter.api.Assertions.*;

import com.geckolib.renderer.GeoEntityRenderer;
import com.geckolib.renderer.layer.builtin.AutoGlowingGeoLayer;
import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.util.FakePlayer;
import org.junit.jupiter.api.Test;

class LoadTest {
    static final Minecraft GAME = Minecraft.start();

    @Test
    void loadsTheModAsTheGameDoes() {
        ServerLevel level = GAME.getSingleplayerServer().overworld();
        // A null spawn reason only builds the entity; it is not added to the level here.
        var shattered = RalriRel.SHATTERED.get().create(level, null);
        assertEquals(48, shattered.getMaxHealth());
        assertEquals(16, shattered.getArmorValue());
        assertEquals(32, RalriRel.SKYWARDEN.get().create(level, null).getMaxHealth());
        for (String item : new String[] {"shattered_head", "shattered_shell", "shattered_ingot", "fractured_powder", "shattered_shell_block", "shattered_spawn_egg", "skywarden_spawn_egg"})
            assertTrue(BuiltInRegistries.ITEM.containsKey(RalriRel.id(item)), item);
        assertTrue(BuiltInRegistries.BLOCK.containsKey(RalriRel.id("shattered_wall_head")));
        assertSame(RalriRel.REINFORCEMENT.get(), BuiltInRegistries.RECIPE_SERIALIZER.getValue(RalriRel.id("reinforcement")));
        assertSame(RalriRel.SHRINE.get(), BuiltInRegistries.STRUCTURE_TYPE.getValue(RalriRel.id("skywarden_shrine")));
        assertSame(RalriRel.SHRINE_PIECE.get(), BuiltInRegistries.STRUCTURE_PIECE.getValue(RalriRel.id("skywarden_shrine")));
        // Both tab checks compare order as well as content, so adding or moving an item breaks
        // them.
        assertEquals(java.util.List.of("shattered_spawn_egg", "skywarden_spawn_egg"), names(CreativeModeTabs.SPAWN_EGGS));
        assertEquals(java.util.List.of("shattered_shell", "fractured_powder", "shattered_head", "shattered_ingot"), names(CreativeModeTabs.INGREDIENTS));
        // The vanilla skull block entity type must accept both head blocks, or no block entity
        // would be made for them.
        assertTrue(BlockEntityType.SKULL.isValid(RalriRel.HEAD_BLOCK.get().defaultBlockState()));
        assertTrue(BlockEntityType.SKULL.isValid(RalriRel.WALL_HEAD.get().defaultBlockState()));
        FakePlayer player = new FakePlayer(level, new GameProfile(UUID.randomUUID(), "Glider"));
        player.startFallFlying();
        // After one level tick with a gliding fake player, the current game time is expected under
        // LAST_GLIDE in persistent data; the default -1 shows a missing entry.
        level.addFreshEntity(player);
        level.tick();
        player.discard();
        assertEquals(level.getGameTime(), player.getPersistentData().getLongOr(FlightEffects.LAST_GLIDE, -1));
    }

    private static java.util.List<String> names(net.minecraft.resources.ResourceKey<net.minecraft.world.item.CreativeModeTab> tab) {
        // The tab's display items are mapped to their registry paths in display order, with the
        // namespace dropped.
        return CreativeModeTabs.TABS.get(tab).displayItems.stream().map(ItemStack::getItem).map(BuiltInRegistries.ITEM::getKey).map(Identifier::getPath).toList();
    }

    @Test
    void renderersFindTheirModelAnimationAndTextures() {
        var renderers = ModLoader.posted(EntityRenderersEvent.RegisterRenderers.class).renderers;
        // Exactly two renderers are expected from the registration event.
        assertEquals(2, renderers.size());
        for (var provider : renderers.values()) {
            // Each provider is expected to build a GeckoLib renderer whose first render layer is
            // the auto-glowing layer; otherwise the casts throw.
            var renderer = (GeoEntityRenderer<?>) provider.create(new EntityRendererProvider.Context());
            var model = renderer.getGeoModel();
            // Model, animation, base texture and glow texture must each resolve through the
            // resource manager.
            for (Identifier id : new Identifier[] {model.getModelResource(), model.getAnimationResource(), model.getTextureResource(), ((AutoGlowingGeoLayer) renderer.getRenderLayers().getFirst()).getTextureResource()})
                assertTrue(GAME.getResourceManager().getResource(id).isPresent(), id.toString());
        }
    }

    @Test
    void selfTestRefusesWithoutTheDisposableWorldMarker() throws Exception {
        var command = ProcessHandle.current().info().command().orElseThrow();
        // The child process reuses the same Java binary, the first -javaagent argument and the
        // same classpath; orElseThrow fails the test when no agent argument is present.
        var agent = java.lang.management.ManagementFactory.getRuntimeMXBean().getInputArguments().stream().filter(arg -> arg.startsWith("-javaagent")).findFirst().orElseThrow();
        // A fresh temporary directory gives the child no disposable-world marker, and stderr is
        // merged into stdout so one read captures both.
        var process = new ProcessBuilder(command, agent, "-Dralrirel.selftest=true", "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main")
                .directory(java.nio.file.Files.createTempDirectory("world").toFile()).redirectErrorStream(true).start();
        // All output is read before waitFor, so the child cannot block on a full pipe.
        String output = new String(process.getInputStream().readAllBytes());
        // The refusal is expected as a printed failure line with exit code 0, not as a failed
        // exit.
        assertEquals(0, process.waitFor());
        assertTrue(output.contains("SHATTERED_SKIES_TEST_FAILED java.lang.AssertionError: Refuse to touch a real world"), output);
    }
}
