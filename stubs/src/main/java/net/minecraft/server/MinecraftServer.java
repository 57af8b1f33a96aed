// Stand-in for Minecraft: an integrated server with an overworld, a nether and an end, and the data it loads from the class path.
package net.minecraft.server;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.entity.BannerPatterns;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

public class MinecraftServer {
    private final RegistryAccess registryAccess;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final GameRules gameRules = new GameRules();
    private final PlayerList playerList = new PlayerList();
    private final RecipeManager recipeManager;
    private final long seed;

    public MinecraftServer(long seed) {
        this.seed = seed;
        ResourceManager data = new ResourceManager("data");
        Registry<Enchantment> enchantments = new Registry<>(Registries.ENCHANTMENT);
        load(data, "enchantment", (id, json) -> enchantments.register(id, new Enchantment(((Number) json.get("max_level")).intValue(), items(json.get("supported_items")))));
        Registry<Structure> structures = new Registry<>(Registries.STRUCTURE);
        load(data, "worldgen/structure", (id, json) -> {
            StructureType<?> type = BuiltInRegistries.STRUCTURE_TYPE.getValue(Identifier.parse((String) json.get("type")));
            if (type == null) throw new IllegalStateException("Unknown structure type " + json.get("type") + " in " + id);
            structures.register(id, type.codec().decode(json));
        });
        Registry<BannerPattern> patterns = new Registry<>(Registries.BANNER_PATTERN);
        BannerPatterns.bootstrap(patterns);
        List<Registry<?>> all = new ArrayList<>(BuiltInRegistries.REGISTRIES);
        all.addAll(List.of(enchantments, structures, patterns));
        registryAccess = new RegistryAccess(all);
        Map<Identifier, Object> recipes = new LinkedHashMap<>();
        load(data, "recipe", (id, json) -> {
            RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.parse((String) json.get("type")));
            // An unknown type stops the whole load, while the game logs a recipe it cannot read
            // and skips it.
            if (serializer == null) throw new IllegalStateException("Unknown recipe type " + json.get("type") + " in " + id);
            recipes.put(id, serializer.codec().decode(json));
        });
        recipeManager = new RecipeManager(recipes);
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, -64, 384));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, 0, 256));
        levels.put(Level.END, new ServerLevel(this, Level.END, 0, 256));
    }
    @SuppressWarnings("unchecked")
    private static void load(ResourceManager data, String folder, BiConsumer<Identifier, Map<String, Object>> registrar) {
        data.listResources(folder, id -> id.getPath().endsWith(".json")).forEach((id, resource) -> {
            try (var reader = resource.openAsReader()) {
                String path = id.getPath().substring(folder.length() + 1, id.getPath().length() - ".json".length());
                registrar.accept(Identifier.fromNamespaceAndPath(id.getNamespace(), path), new Gson().fromJson(reader, Map.class));
            } catch (IOException exception) { throw new UncheckedIOException(exception); }
        });
    }
    private static Set<Item> items(Object ids) {
        // Tags such as "#minecraft:..." are not expanded; they and unknown ids end up as null in
        // the set, where the game resolves tags and rejects unknown ids.
        return (ids instanceof List<?> list ? list.stream() : java.util.stream.Stream.of(ids)).map(id -> BuiltInRegistries.ITEM.getValue(Identifier.parse((String) id))).collect(Collectors.toSet());
    }
    public RegistryAccess registryAccess() { return registryAccess; }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public GameRules getGameRules() { return gameRules; }
    public PlayerList getPlayerList() { return playerList; }
    public RecipeManager getRecipeManager() { return recipeManager; }
    public long getSeed() { return seed; }
    public ReloadableServerRegistries.Holder reloadableRegistries() { return new ReloadableServerRegistries.Holder(); }
}
