// Stand-in for NeoForge.
package net.neoforged.neoforge.event;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class BuildCreativeModeTabContentsEvent extends Event implements IModBusEvent {
    private final ResourceKey<CreativeModeTab> key;
    private final CreativeModeTab tab;
    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> key, CreativeModeTab tab) { this.key = key; this.tab = tab; }
    public ResourceKey<CreativeModeTab> getTabKey() { return key; }
    /**
     * Adds straight to this tab's display list; NeoForge by default also adds to the search tab.
     */
    public void accept(ItemLike item) { tab.displayItems.add(new ItemStack(item)); }
}
