// Stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

/**
 * Only a list of stacks, without a title or icon.
 */
public class CreativeModeTab { public final List<ItemStack> displayItems = new ArrayList<>(); }
