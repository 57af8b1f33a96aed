// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    protected GameType gameMode = GameType.SURVIVAL;
    public AbstractContainerMenu containerMenu;
    protected Player(Level level, GameProfile profile) { super(EntityType.PLAYER, level); uuid = profile.id(); }
    /**
     * Posts only the Post event; Minecraft also posts Pre and runs the full tick.
     */
    @Override public void tick() { NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this)); }
    public boolean isCreative() { return gameMode == GameType.CREATIVE; }
    public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }
    @Override public boolean canBeSeenAsEnemy() { return !isCreative() && !isSpectator() && super.canBeSeenAsEnemy(); }
    public Inventory getInventory() { return inventory; }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void startFallFlying() { setFallFlying(true); }
    public void stopFallFlying() { setFallFlying(false); }
    public InteractionResult interactOn(Entity entity, InteractionHand hand) { return entity instanceof Mob mob ? mob.interact(this, hand) : InteractionResult.PASS; }
    /**
     * Leaves the menu null; Minecraft falls back to the player's inventory menu.
     */
    public void closeContainer() { if (containerMenu != null) containerMenu.removed(this); containerMenu = null; }
}
