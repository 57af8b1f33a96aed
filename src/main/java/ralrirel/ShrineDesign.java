/*
 * Builds a fixed shrine layout in memory: a map from local positions to block states inside a 25
 * by 25 by 19 box, plus a list of banner positions and facings. The constructor does all the work,
 * calling set directly or through box, banner and rail in a fixed order: terraced base, entrance
 * stairs, floor patterns, railing, corner towers, inner columns and beam, stepped roof, then
 * interior details. A later call at the same position overwrites an earlier one, so this order
 * decides which block wins. Four materials come from optional registry ids and fall back to
 * vanilla blocks when those ids are not registered.
 */
package ralrirel;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class ShrineDesign {
	/**
	 * x and z run 0..24 with CENTER 12 as the middle index; HEIGHT limits y to 0..18, and the
	 * highest block placed is at y 17.
	 */
	public static final int WIDTH = 25;
	public static final int CENTER = 12;
	public static final int HEIGHT = 19;
	/**
	 * Insertion order is kept, but a repeated put replaces the state while the position keeps its
	 * first insertion slot.
	 */
	public final java.util.Map<BlockPos, BlockState> blocks = new java.util.LinkedHashMap<>();
	public record Banner(BlockPos pos, Direction facing){}
	/**
	 * Banners are also stored in blocks; this list keeps their positions and facings separately,
	 * in placement order.
	 */
	public final java.util.List<Banner> banners = new java.util.ArrayList<>();
	/**
	 * Each of these is resolved once per design and falls back to the named vanilla block when the
	 * optional id is not in the block registry.
	 */
	public final BlockState ivory = optional("biomesoplenty:smooth_white_sandstone", Blocks.SMOOTH_QUARTZ);
	public final BlockState floor = optional("biomesoplenty:cut_white_sandstone", Blocks.END_STONE_BRICKS);
	public final BlockState railing = optional("mcwfences:railing_quartz_wall", Blocks.END_STONE_BRICK_WALL);
	public final BlockState chandelier = optional("mcwlights:golden_small_chandelier", Blocks.END_ROD);
	/**
	 * Returns the registered block's default state, or the fallback's default state when the id is
	 * absent; Identifier.parse can throw on a malformed id.
	 */
	public static BlockState optional(final String id, final net.minecraft.world.level.block.Block fallback) {
		final var key = Identifier.parse(id);
		return BuiltInRegistries.BLOCK.containsKey(key) ? BuiltInRegistries.BLOCK.getValue(key).defaultBlockState() : fallback.defaultBlockState();
	}
	/**
	 * Sets a property by name from its string form through the block's state definition. It
	 * returns the state unchanged when the block has no such property or the value does not parse.
	 * Raw types are needed because the property's value type is known only at runtime.
	 */
	public static BlockState property(BlockState state, final String name, final String value) {
		@SuppressWarnings({"rawtypes", "unchecked"})
		final Property property = state.getBlock().getStateDefinition().getProperty(name);
		if (property == null) return state;
		@SuppressWarnings({"rawtypes", "unchecked"})
		final var parsed = property.getValue(value);
		return parsed.isPresent() ? (BlockState) state.setValue(property, (Comparable) parsed.get()) : state;
	}
	void set(final int x, final int y, final int z, final net.minecraft.world.level.block.Block block) { set(x, y, z, block.defaultBlockState()); }
	void set(final int x, final int y, final int z, final BlockState state) {
		// Rejects any position outside 0..24 on x and z or 0..18 on y, so a layout mistake throws
		// rather than landing outside the piece.
		if (x < 0 || z < 0 || x >= WIDTH || z >= WIDTH || y < 0 || y >= HEIGHT) {
			throw new IllegalArgumentException("Shrine coordinate outside piece");
		}
		this.blocks.put(new BlockPos(x, y, z), state);
	}
	void box(final int x0, final int y0, final int z0, final int x1, final int y1, final int z1, final BlockState state) {
		for (int x = x0; x <= x1; ++x) for (int y = y0; y <= y1; ++y) for (int z = z0; z <= z1; ++z) set(x, y, z, state);
	}
	void banner(final int x, final int y, final int z, final net.minecraft.core.Direction facing) {
		set(x, y, z, net.minecraft.world.level.block.Blocks.PURPLE_WALL_BANNER.defaultBlockState().setValue(net.minecraft.world.level.block.WallBannerBlock.FACING, facing));
		this.banners.add(new Banner(new BlockPos(x, y, z), facing));
	}
	/**
	 * Turns on the two given connection sides of whichever railing block was resolved, and skips
	 * any side the block has no property for.
	 */
	BlockState rail(final net.minecraft.core.Direction a, final net.minecraft.core.Direction b) {
		var state = this.railing;
		for (final var direction : new net.minecraft.core.Direction[]{a, b}) {
			@SuppressWarnings({"rawtypes", "unchecked"})
			final Property property = state.getBlock().getStateDefinition().getProperty(direction.getName());
			// connection properties are either boolean or wall-style ("low"/"tall")
			if (property != null) state = property(state, direction.getName(), property.getValue("true").isPresent() ? "true" : "low");
		}
		return state;
	}

	public ShrineDesign() {
		for (int x = 0; x < WIDTH; ++x) for (int z = 0; z < WIDTH; ++z) {
			// Terraces follow the Manhattan distance from the center. Layer 0 reaches ring 20 and
			// layer 1 reaches ring 19. Layer 2 reaches ring 18 and is clipped to a 21-wide square,
			// so a floor corner such as (2,2), at ring 20, stays open.
			final int ring = Math.abs(x - CENTER) + Math.abs(z - CENTER);
			if (ring <= 20) {
				set(x, 0, z, Blocks.END_STONE_BRICKS);
				if (ring <= 19) set(x, 1, z, Blocks.PURPUR_BLOCK);
				// Floor cells with x or z equal to 2 or 22 get quartz bricks and the rest get the
				// floor material.
				if (ring <= 18 && Math.abs(x - CENTER) <= 10 && Math.abs(z - CENTER) <= 10) set(x, 2, z, x == 2 || x == 22 || z == 2 || z == 22 ? Blocks.QUARTZ_BRICKS.defaultBlockState() : this.floor);
			}
		}
		// Three-step quartz stairs, seven lanes wide (9..15), climb from each edge. Side 0 runs
		// from z 24 at y 0 to z 22 at y 2, facing north; sides 1, 2 and 3 place the same run on
		// the x 0, z 0 and x 24 edges. These overwrite the terrace blocks below them.
		for (int lane = 9; lane <= 15; ++lane) for (int side = 0; side < 4; ++side) for (int y = 0; y < 3; ++y) {
			int x = lane; int z = 24 - y; var facing = net.minecraft.core.Direction.NORTH;
			if (side == 1) { x = y; z = lane; facing = net.minecraft.core.Direction.EAST; }
			if (side == 2) { x = lane; z = y; facing = net.minecraft.core.Direction.SOUTH; }
			if (side == 3) { x = 24 - y; z = lane; facing = net.minecraft.core.Direction.WEST; }
			set(x, y, z, Blocks.QUARTZ_STAIRS.defaultBlockState().setValue(net.minecraft.world.level.block.StairBlock.FACING, facing));
		}
		// A three-wide purpur cross runs along both axes through the center, from 3 to 21 on the
		// floor layer.
		for (int t = 3; t <= 21; ++t) for (int d = -1; d <= 1; ++d) {
			set(CENTER + d, 2, t, Blocks.PURPUR_BLOCK);
			set(t, 2, CENTER + d, Blocks.PURPUR_BLOCK);
		}
		// Replaces the middle 11 by 11 of the floor, including the cross there. Within ring 4 the
		// block follows ring parity: amethyst on even rings (the center is ring 0) and quartz
		// bricks on odd rings. Outside that, it uses the floor material.
		for (int x = 7; x <= 17; ++x) for (int z = 7; z <= 17; ++z) {
			final int ring = Math.abs(x - CENTER) + Math.abs(z - CENTER);
			set(x, 2, z, ring <= 4 ? (ring % 2 == 0 ? Blocks.AMETHYST_BLOCK : Blocks.QUARTZ_BRICKS) : this.floor.getBlock());
		}
		// Skipping 9..15 leaves gaps in the railing where the stairs arrive.
		for (int t = 5; t <= 19; ++t) if (t < 9 || t > 15) {
			set(t, 3, 2, rail(net.minecraft.core.Direction.EAST, net.minecraft.core.Direction.WEST));
			set(t, 3, 22, rail(net.minecraft.core.Direction.EAST, net.minecraft.core.Direction.WEST));
			set(2, 3, t, rail(net.minecraft.core.Direction.NORTH, net.minecraft.core.Direction.SOUTH));
			set(22, 3, t, rail(net.minecraft.core.Direction.NORTH, net.minecraft.core.Direction.SOUTH));
		}
		// Four corner towers stand at (4,4), (4,20), (20,4) and (20,20). Each has a chiseled 3 by
		// 3 plinth on the floor, a column from y 3 to 11 banded with chiseled quartz at 3, 8 and
		// 11, a purpur slab cross at 12 and an amethyst cap.
		for (final int x : new int[]{4, 20}) for (final int z : new int[]{4, 20}) {
			box(x - 1, 2, z - 1, x + 1, 2, z + 1, Blocks.CHISELED_QUARTZ_BLOCK.defaultBlockState());
			for (int y = 3; y <= 11; ++y) set(x, y, z, y == 3 || y == 8 || y == 11 ? Blocks.CHISELED_QUARTZ_BLOCK : Blocks.QUARTZ_PILLAR);
			for (int o = -1; o <= 1; ++o) { set(x + o, 12, z, Blocks.PURPUR_SLAB); set(x, 12, z + o, Blocks.PURPUR_SLAB); }
			set(x, 13, z, Blocks.AMETHYST_BLOCK); set(x, 14, z, Blocks.AMETHYST_CLUSTER);
			set(x, 9, z + (z < CENTER ? -1 : 1), Blocks.END_ROD); banner(x, 10, z + (z < CENTER ? -1 : 1), z < CENTER ? net.minecraft.core.Direction.NORTH : net.minecraft.core.Direction.SOUTH);
			for (final int o : new int[]{-1,1}) set(x + o, 3, z, Blocks.END_ROD);
		}
		// Inner columns stand at the corners of the 7..17 square. Each has an ivory 3 by 3 footing
		// at y 3, quartz pillars up to y 10 whose top is then replaced by chiseled quartz, and an
		// ivory 3 by 3 cap at y 11.
		for (final int x : new int[]{7, 17}) for (final int z : new int[]{7, 17}) {
			box(x - 1, 3, z - 1, x + 1, 3, z + 1, this.ivory);
			for (int y = 4; y <= 10; ++y) set(x, y, z, Blocks.QUARTZ_PILLAR);
			for (int dx = -1; dx <= 1; ++dx) for (int dz = -1; dz <= 1; ++dz) set(x + dx, 11, z + dz, this.ivory);
			set(x, 10, z, Blocks.CHISELED_QUARTZ_BLOCK);
		}
		// An ivory beam at y 11 runs around the 7..17 square and joins the column caps.
		for (int t = 7; t <= 17; ++t) {
			set(t, 11, 7, this.ivory); set(t, 11, 17, this.ivory); set(7, 11, t, this.ivory); set(17, 11, t, this.ivory);
			// Upside-down stairs sit at t 8 and 16 under the z 7 and z 17 beams, facing east at 8
			// and west at 16; the x-side beams get none.
			if (t == 8 || t == 16) {
				set(t, 10, 7, Blocks.QUARTZ_STAIRS.defaultBlockState().setValue(net.minecraft.world.level.block.StairBlock.HALF, net.minecraft.world.level.block.state.properties.Half.TOP).setValue(net.minecraft.world.level.block.StairBlock.FACING, t == 8 ? net.minecraft.core.Direction.EAST : net.minecraft.core.Direction.WEST));
				set(t, 10, 17, Blocks.QUARTZ_STAIRS.defaultBlockState().setValue(net.minecraft.world.level.block.StairBlock.HALF, net.minecraft.world.level.block.state.properties.Half.TOP).setValue(net.minecraft.world.level.block.StairBlock.FACING, t == 8 ? net.minecraft.core.Direction.EAST : net.minecraft.core.Direction.WEST));
			}
		}
		// Four roof tiers at y 12..15 shrink the radius by two per tier (7, 5, 3, 1), so tier 0
		// spans 5..19 and tier 3 spans 11..13.
		for (int level = 0; level < 4; ++level) {
			final int radius = 7 - 2 * level;
			final int min = CENTER - radius, max = CENTER + radius;
			final int y = 12 + level;
			for (int x = min; x <= max; ++x) for (int z = min; z <= max; ++z) {
				// Tier edges alternate purpur and quartz slabs. Tier 0 is filled solid with ivory,
				// while higher tiers fill only within ring 6 minus the tier: ring 5 or less on
				// tier 1, and on tier 3 only the center (ring 0 ≤ 3), since its other cells are
				// edges.
				if (x == min || x == max || z == min || z == max) set(x, y, z, level % 2 == 0 ? Blocks.PURPUR_SLAB.defaultBlockState() : Blocks.QUARTZ_SLAB.defaultBlockState());
				else if (level == 0 || Math.abs(x - CENTER) + Math.abs(z - CENTER) <= 6 - level) set(x, y, z, this.ivory);
			}
		}
		set(CENTER, 16, CENTER, Blocks.AMETHYST_BLOCK); set(CENTER, 17, CENTER, Blocks.AMETHYST_CLUSTER);
		// Chandeliers hang at y 9 below two chain links reaching up to the roof layer, at (9,9),
		// (9,15), (15,9) and (15,15).
		for (final int x : new int[]{9, 15}) for (final int z : new int[]{9, 15}) { set(x, 11, z, Blocks.IRON_CHAIN); set(x, 10, z, Blocks.IRON_CHAIN); set(x, 9, z, this.chandelier); }
		// Wall banners hang at y 9 on the outer faces of the inner columns, two per side, and are
		// recorded in banners as well.
		for (final int t : new int[]{7, 17}) { banner(t, 9, 6, net.minecraft.core.Direction.NORTH); banner(t, 9, 18, net.minecraft.core.Direction.SOUTH); }
		for (final int t : new int[]{7, 17}) { banner(6, 9, t, net.minecraft.core.Direction.WEST); banner(18, 9, t, net.minecraft.core.Direction.EAST); }
		// A raised diamond of smooth quartz covers y 3 within ring 3 of the center, and its middle
		// is then replaced by amethyst.
		for (int x = 10; x <= 14; ++x) for (int z = 10; z <= 14; ++z) if (Math.abs(x - CENTER) + Math.abs(z - CENTER) <= 3) set(x, 3, z, Blocks.SMOOTH_QUARTZ);
		set(CENTER, 3, CENTER, Blocks.AMETHYST_BLOCK);
		// Purpur pillars topped with end rods stand at x 9 and 15, near the z 5 and z 19 ends of
		// the north–south axis.
		for (final int x : new int[]{9, 15}) for (final int z : new int[]{5, 19}) { set(x, 3, z, Blocks.PURPUR_PILLAR); set(x, 4, z, Blocks.END_ROD); }
	}
}
