// Stand-in for Minecraft.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Holder;

public record ItemEnchantments(Map<Holder<Enchantment>, Integer> enchantments) {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
    public Set<Holder<Enchantment>> keySet() { return enchantments.keySet(); }
    public int getLevel(Holder<Enchantment> enchantment) { return enchantments.getOrDefault(enchantment, 0); }
    public static final class Mutable {
        private final Map<Holder<Enchantment>, Integer> enchantments;
        Mutable(ItemEnchantments from) { enchantments = new LinkedHashMap<>(from.enchantments); }
        public void set(Holder<Enchantment> enchantment, int level) { if (level <= 0) enchantments.remove(enchantment); else enchantments.put(enchantment, Math.min(level, 255)); }
        ItemEnchantments toImmutable() { return new ItemEnchantments(Map.copyOf(enchantments)); }
    }
}
