/*
 * Registers the mod's content in deferred registers held in static fields: two mob types, a head
 * block in standing and wall forms, several items, a shell block, a recipe serializer, and a
 * structure with its piece type. The constructor attaches each register to the mod event bus. It
 * also adds mod-bus listeners that extend the skull block entity, supply mob attributes and spawn
 * rules, register a client-to-server lift packet and fill creative tabs. Gameplay handlers from
 * other classes go on the game event bus, and a self test is installed only on request.
 */
package ralrirel;

import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.StandingAndWallBlockItem;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SkullBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.WallSkullBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(RalriRel.ID)
public final class RalriRel {
	/**
	 * Namespace for every identifier built by id and for all the registers below; the head type's
	 * serialized name also starts with it.
	 */
	public static final String ID = "ralrirel";
	/**
	 * Builds an identifier in this mod's namespace, e.g. id("shattered") gives ralrirel:shattered.
	 */
	public static Identifier id(String path) { return Identifier.fromNamespaceAndPath(ID, path); }
	public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, ID);
	public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(ID);
	public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(ID);
	public static final DeferredRegister<StructureType<?>> STRUCTURES = DeferredRegister.create(Registries.STRUCTURE_TYPE, ID);
	public static final DeferredRegister<StructurePieceType> PIECES = DeferredRegister.create(Registries.STRUCTURE_PIECE, ID);
	/**
	 * The builder lambda runs only when the registry is filled, and the key passed to build
	 * repeats the registered name. The hitbox is 0.8 wide and 1.95 tall, with eyes at 1.63.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<Shattered>> SHATTERED = ENTITIES.register("shattered", () ->
			EntityType.Builder.of(Shattered::new, MobCategory.MONSTER).sized(0.8F, 1.95F).eyeHeight(1.63F).clientTrackingRange(8).build(
					ResourceKey.create(Registries.ENTITY_TYPE, id("shattered"))));
	/**
	 * Skywarden uses the creature category rather than monster, so it is counted with passive
	 * mobs. It is slimmer and taller than Shattered.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<Skywarden>> SKYWARDEN = ENTITIES.register("skywarden", () ->
			EntityType.Builder.of(Skywarden::new, MobCategory.CREATURE).sized(0.65F, 2.05F).eyeHeight(1.75F).clientTrackingRange(8).build(
					ResourceKey.create(Registries.ENTITY_TYPE, id("skywarden"))));
	/**
	 * The lambda receives the identifier the block is registered under and turns it into the
	 * block's id. Properties are copied from the zombie head, and the note block instrument is set
	 * to play a custom head sound.
	 */
	public static final DeferredBlock<SkullBlock> HEAD_BLOCK = BLOCKS.register("shattered_head", identifier ->
			new SkullBlock(ShatteredHeadType.SHATTERED, BlockBehaviour.Properties.ofFullCopy(Blocks.ZOMBIE_HEAD)
					.instrument(NoteBlockInstrument.CUSTOM_HEAD).setId(ResourceKey.create(Registries.BLOCK, identifier))));
	public static final DeferredBlock<WallSkullBlock> WALL_HEAD = BLOCKS.register("shattered_wall_head", identifier ->
			new WallSkullBlock(ShatteredHeadType.SHATTERED, BlockBehaviour.Properties.ofFullCopy(Blocks.ZOMBIE_WALL_HEAD)
					.instrument(NoteBlockInstrument.CUSTOM_HEAD).setId(ResourceKey.create(Registries.BLOCK, identifier))));
	/**
	 * HEAD_BLOCK.get() and WALL_HEAD.get() are resolved only when this item is built.
	 * Direction.DOWN is the attachment side that picks the standing block over the wall block. The
	 * item can be worn in the head slot and makes a note block above it play the husk ambient
	 * sound.
	 */
	public static final DeferredItem<StandingAndWallBlockItem> HEAD = ITEMS.registerItem("shattered_head", properties ->
			new StandingAndWallBlockItem(HEAD_BLOCK.get(), WALL_HEAD.get(), Direction.DOWN, properties.equippable(EquipmentSlot.HEAD)
					.component(DataComponents.NOTE_BLOCK_SOUND, Identifier.withDefaultNamespace("entity.husk.ambient"))));
	public static final DeferredItem<Item> SHELL = ITEMS.registerSimpleItem("shattered_shell");
	public static final DeferredRegister<RecipeSerializer<?>> RECIPES = DeferredRegister.create(Registries.RECIPE_SERIALIZER, ID);
	/**
	 * Serializer for the reinforcement smithing recipe, built from the two codecs that
	 * ShatteredSmithingRecipe exposes.
	 */
	public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<ShatteredSmithingRecipe>> REINFORCEMENT =
			RECIPES.register("reinforcement", () -> new RecipeSerializer<>(ShatteredSmithingRecipe.CODEC, ShatteredSmithingRecipe.STREAM_CODEC));
	public static final DeferredItem<Item> INGOT = ITEMS.registerSimpleItem("shattered_ingot");
	public static final DeferredItem<Item> POWDER = ITEMS.registerSimpleItem("fractured_powder");
	/**
	 * Hardness 4 and blast resistance 12, with deepslate sounds; it drops only when mined with the
	 * correct tool.
	 */
	public static final DeferredBlock<Block> SHELL_BLOCK = BLOCKS.register("shattered_shell_block", identifier ->
			new Block(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, identifier)).strength(4, 12)
					.sound(SoundType.DEEPSLATE).requiresCorrectToolForDrops()));
	/**
	 * The outer lambda is the register's supplier; the inner one is the StructureType itself,
	 * whose only job is to return the structure's codec.
	 */
	public static final DeferredHolder<StructureType<?>, StructureType<ShrineStructure>> SHRINE =
			STRUCTURES.register("skywarden_shrine", () -> () -> ShrineStructure.CODEC);
	/**
	 * The piece type is the Piece constructor reference, which the game calls to rebuild saved
	 * pieces.
	 */
	public static final DeferredHolder<StructurePieceType, StructurePieceType> SHRINE_PIECE =
			PIECES.register("skywarden_shrine", () -> ShrineStructure.Piece::new);
	static {
		// Static initializers run top to bottom, so SHELL_BLOCK, SHATTERED and SKYWARDEN are
		// already assigned here. The spawn egg lambdas call get() only when the items are built,
		// and the block item takes the block's own name.
		ITEMS.registerSimpleBlockItem(SHELL_BLOCK);
		ITEMS.registerItem("shattered_spawn_egg", properties ->
				new SpawnEggItem(properties.spawnEgg(SHATTERED.get())));
		ITEMS.registerItem("skywarden_spawn_egg", properties ->
				new SpawnEggItem(properties.spawnEgg(SKYWARDEN.get())));
	}
	/**
	 * Each register must be attached to the mod bus, or its entries are never added to the game
	 * registries.
	 */
	public RalriRel(IEventBus modBus) {
		RECIPES.register(modBus);
		ENTITIES.register(modBus);
		ITEMS.register(modBus);
		BLOCKS.register(modBus);
		STRUCTURES.register(modBus);
		PIECES.register(modBus);
		// Adds both head blocks to the vanilla skull block entity type, so placing them creates a
		// skull block entity just as vanilla heads do.
		modBus.addListener((BlockEntityTypeAddBlocksEvent event) -> event.modify(BlockEntityType.SKULL, HEAD_BLOCK.get(), WALL_HEAD.get()));
		// Each custom mob type needs an attribute set here, built from that mob's attributes()
		// builder.
		modBus.addListener((EntityAttributeCreationEvent event) -> {
			event.put(SHATTERED.get(), Shattered.attributes().build());
			event.put(SKYWARDEN.get(), Skywarden.attributes().build());
		});
		// REPLACE overrides any placement rule already present. Both mobs spawn on the ground,
		// using the no-leaves motion-blocking heightmap, and are filtered by their own canSpawn
		// checks.
		modBus.addListener((RegisterSpawnPlacementsEvent event) -> {
			event.register(SHATTERED.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
					Shattered::canSpawn, RegisterSpawnPlacementsEvent.Operation.REPLACE);
			event.register(SKYWARDEN.get(), SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
					Skywarden::canSpawn, RegisterSpawnPlacementsEvent.Operation.REPLACE);
		});
		// The payload channel uses protocol version "1", and LiftPayload may only be sent from
		// client to server.
		modBus.addListener((RegisterPayloadHandlersEvent event) -> event.registrar("1").playToServer(
				LiftPayload.TYPE, LiftPayload.CODEC,
				(LiftPayload payload, IPayloadContext context) -> context.enqueueWork(() -> {
					if (context.player() instanceof ServerPlayer player) FlightEffects.lift(player);
				})));
		modBus.addListener((BuildCreativeModeTabContentsEvent event) -> {
			// Spawn eggs are found by item class rather than by field. The first and second
			// SpawnEggItem entries are taken in the order getEntries yields, and orElseThrow fails
			// if fewer than two are registered.
			if (event.getTabKey() == CreativeModeTabs.SPAWN_EGGS) {
				event.accept(ITEMS.getEntries().stream().filter(item -> item.get() instanceof SpawnEggItem).findFirst().orElseThrow().get());
				event.accept(ITEMS.getEntries().stream().filter(item -> item.get() instanceof SpawnEggItem).skip(1).findFirst().orElseThrow().get());
			}
			if (event.getTabKey() == CreativeModeTabs.INGREDIENTS) {
				event.accept(SHELL);
				event.accept(POWDER);
				event.accept(HEAD);
				event.accept(INGOT);
			}
			if (event.getTabKey() == CreativeModeTabs.BUILDING_BLOCKS) event.accept(SHELL_BLOCK);
		});
		// These handlers go on the game event bus rather than the mod bus, because they react to
		// in-game events such as item attributes, incoming damage and ticks.
		NeoForge.EVENT_BUS.addListener(ShatteredReinforcement::attributes);
		NeoForge.EVENT_BUS.addListener(ShatteredReinforcement::damage);
		NeoForge.EVENT_BUS.addListener(SkywardenProtection::teleport);
		NeoForge.EVENT_BUS.addListener(FlightEffects::tick);
		NeoForge.EVENT_BUS.addListener(FlightEffects::fall);
		// Self test hooks are installed only when the JVM system property ralrirel.selftest
		// is true.
		if (Boolean.getBoolean("ralrirel.selftest")) SkiesSelfTest.install();
	}
}
