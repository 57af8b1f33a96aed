/*
 * Tests shattered reinforcement on gear. The tier is stored as an int under
 * ShatteredReinforcement.KEY in custom data. The smithing menu raises the tier with ingots and a
 * head template. Tiers give attribute bonuses, a cut to explosion damage on armour, and tooltip
 * lines. Helpers write tiers directly, fill the smithing slots, sum the mod's modifiers and drop a
 * tooltip's name line. One fake player is shared by all tests, and it keeps the armour and damage
 * from the explosion test.
 */
package ralrirel;

import static net.minecraft.world.entity.EquipmentSlotGroup.MAINHAND;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.neoforged.neoforge.common.util.FakePlayer;
import org.junit.jupiter.api.Test;

class ReinforcementTest {
    static final Minecraft GAME = Minecraft.start();
    static final ServerLevel LEVEL = GAME.getSingleplayerServer().overworld();
    static final FakePlayer PLAYER = new FakePlayer(LEVEL, new GameProfile(UUID.randomUUID(), "Smith"));

    /**
     * This skips smithing and writes the tier straight into custom data, so bonuses and tooltips
     * can be tested at any tier.
     */
    static ItemStack tier(Item item, int tier) {
        ItemStack stack = new ItemStack(item);
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putInt(ShatteredReinforcement.KEY, tier));
        return stack;
    }

    /**
     * Slots 0, 1 and 2 are template, base and addition, and slot 3 is the output. Each call
     * overwrites all three inputs with 2 fresh ingots and rebuilds the result.
     */
    static ItemStack smith(SmithingMenu menu, ItemStack template, ItemStack base) {
        menu.getSlot(0).set(template);
        menu.getSlot(1).set(base);
        menu.getSlot(2).set(new ItemStack(RalriRel.INGOT.get(), 2));
        menu.createResult();
        return menu.getSlot(3).getItem();
    }

    @Test
    void smithingRaisesTheTierAndUsesOneIngot() {
        // With ContainerLevelAccess.NULL the menu is not tied to a block in the world.
        SmithingMenu menu = new SmithingMenu(1, PLAYER.getInventory(), ContainerLevelAccess.NULL);
        ItemStack pick = new ItemStack(Items.DIAMOND_PICKAXE);
        pick.set(DataComponents.CUSTOM_NAME, Component.literal("Digger"));
        pick.setDamageValue(100);
        CustomData.update(DataComponents.CUSTOM_DATA, pick, tag -> tag.putString("other", "keep"));
        // Without a template a plain base becomes tier 1 and keeps its name, its damage and its
        // other custom data.
        ItemStack tier1 = smith(menu, ItemStack.EMPTY, pick);
        assertEquals(1, ShatteredReinforcement.tier(tier1));
        assertEquals(Component.literal("Digger"), tier1.get(DataComponents.CUSTOM_NAME));
        assertEquals(100, tier1.getDamageValue());
        assertEquals("keep", tier1.get(DataComponents.CUSTOM_DATA).copyTag().getStringOr("other", ""));
        // Taking the result uses one of the two ingots.
        menu.getSlot(3).onTake(PLAYER, tier1);
        assertEquals(1, menu.getSlot(2).getItem().getCount());
        // The mod's head is accepted as a template, and it raises tier 1 to tier 2.
        ItemStack head = new ItemStack(RalriRel.HEAD.get());
        assertTrue(menu.getSlot(0).mayPlace(head));
        assertEquals(2, ShatteredReinforcement.tier(smith(menu, head, tier1)));
        // Tier 1 gives nothing without the head, tier 2 gives nothing even with it, and non-gear
        // such as stone gives nothing.
        assertTrue(smith(menu, ItemStack.EMPTY, tier1).isEmpty());
        assertTrue(smith(menu, head, tier(Items.DIAMOND_PICKAXE, 2)).isEmpty());
        assertTrue(smith(menu, ItemStack.EMPTY, new ItemStack(Items.STONE)).isEmpty());
    }

    /**
     * Only modifiers for this attribute and slot group whose id is in the mod's namespace are
     * summed, so the item's own vanilla modifiers, such as a pickaxe's base damage, are left out.
     */
    static double bonus(ItemStack stack, Holder<Attribute> attribute, EquipmentSlotGroup slot) {
        return stack.getAttributeModifiers().modifiers().stream().filter(entry -> entry.attribute().equals(attribute) && entry.slot() == slot
                && entry.modifier().id().getNamespace().equals(RalriRel.ID)).mapToDouble(entry -> entry.modifier().amount()).sum();
    }

    @Test
    void reinforcedGearGetsBonusesByTier() {
        ItemStack pick = tier(Items.DIAMOND_PICKAXE, 2);
        // Tier 2 gives 1.5 times tier 1's break-speed bonus: 0.15 × 1.5 = 0.225.
        assertEquals(0.225, bonus(pick, Attributes.BLOCK_BREAK_SPEED, MAINHAND), 1e-9);
        assertEquals(3, bonus(pick, Attributes.ATTACK_DAMAGE, MAINHAND), 1e-9);
        assertEquals(0.24, bonus(pick, Attributes.ATTACK_KNOCKBACK, MAINHAND), 1e-9);
        assertEquals(0.15, bonus(tier(Items.DIAMOND_PICKAXE, 1), Attributes.BLOCK_BREAK_SPEED, MAINHAND), 1e-9);
        assertEquals(0.075, bonus(tier(Items.DIAMOND_HELMET, 2), Attributes.KNOCKBACK_RESISTANCE, EquipmentSlotGroup.HEAD), 1e-9);
    }

    @Test
    void reinforcedArmourCutsExplosionsOnly() {
        // Each piece goes into the slot its own equippable component names, all at tier 2.
        for (Item item : new Item[] {Items.DIAMOND_HELMET, Items.DIAMOND_CHESTPLATE, Items.DIAMOND_LEGGINGS, Items.DIAMOND_BOOTS})
            PLAYER.setItemSlot(new ItemStack(item).get(DataComponents.EQUIPPABLE).slot(), tier(item, 2));
        var shattered = RalriRel.SHATTERED.get().create(LEVEL, EntitySpawnReason.COMMAND);
        // An explosion of 10 costs 4 health, leaving 16, but generic damage of 10 costs the full
        // 10, so only blasts are cut.
        PLAYER.hurtServer(LEVEL, LEVEL.damageSources().explosion(shattered, shattered), 10);
        assertEquals(16, PLAYER.getHealth(), 1e-4);
        PLAYER.hurtServer(LEVEL, LEVEL.damageSources().generic(), 10);
        assertEquals(6, PLAYER.getHealth(), 1e-4);
    }

    static List<String> lines(ItemStack stack) {
        // The first tooltip line is the item name and is dropped, so only added lines are
        // compared.
        List<Component> lines = stack.getTooltipLines(PLAYER);
        return lines.subList(1, lines.size()).stream().map(Component::getString).toList();
    }

    @Test
    void tooltipsShowTheTierAndFlightEnchantments() {
        // A tier-2 helmet shows the head-enhanced tag and the explosion line, while a tier-1
        // pickaxe shows only its tier name.
        assertEquals(List.of("Shattered Reinforcement II (Head Enhanced)", "15% less explosion damage while worn"), lines(tier(Items.DIAMOND_HELMET, 2)));
        assertEquals(List.of("Shattered Reinforcement I"), lines(tier(Items.DIAMOND_PICKAXE, 1)));
        var glide = LEVEL.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(FlightEffects.key("aether_glide"));
        // An enchanted book and an elytra show the same aether_glide description line.
        for (Item item : new Item[] {Items.ENCHANTED_BOOK, Items.ELYTRA}) {
            ItemStack stack = new ItemStack(item);
            EnchantmentHelper.updateEnchantments(stack, enchantments -> enchantments.set(glide, 1));
            assertEquals(List.of("Slows descent by 3.5% per level while gliding"), lines(stack));
        }
    }
}
