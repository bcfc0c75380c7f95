// Stand-in for net.minecraft.world.item.Item: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    public static final Map<Block, Item> f_41373_ = new HashMap<>();
    protected static final UUID f_41374_ = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    protected static final UUID f_41375_ = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");

    private final int maxStackSize;
    private final int maxDamage;
    private final boolean edible;
    private String descriptionId;
    private Holder.Reference<Item> holder;

    public Item(Item.Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.edible = properties.edible;
    }

    public boolean m_41472_() {
        return edible;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    public Holder.Reference<Item> m_204114_() {
        if (holder != null) {
            return holder;
        }
        // Unlike Minecraft, which makes this holder when the item is built, this builds it on
        // first call from the Forge key, and an unregistered item gets an uncached holder keyed as
        // air.
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
        Holder.Reference<Item> made = new Holder.Reference<>(null, ResourceKey.m_135785_(Registries.f_256913_, key == null ? new ResourceLocation("minecraft", "air") : key), this);
        if (key != null) {
            holder = made;
        }
        return made;
    }

    public int m_41459_() {
        return maxStackSize;
    }

    public int m_41462_() {
        return maxDamage;
    }

    public boolean m_41465_() {
        return maxDamage > 0;
    }

    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Unlike Minecraft, an edible item doesn't start being eaten here, and this always passes.
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Unlike Minecraft, finishing use never eats an edible item, and the stack comes back
        // unchanged.
        return stack;
    }

    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
    }

    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
    }

    /** Forge: called whenever use stops (release, finish, or the item leaving the hand), with the ticks left. */
    public void onStopUsing(ItemStack stack, LivingEntity entity, int count) {
    }

    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
    }

    public void m_7836_(ItemStack stack, Level level, Player player) {
    }

    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    public boolean m_6777_(BlockState state, Level level, BlockPos pos, Player player) {
        return true;
    }

    public boolean m_41463_(ItemStack stack) {
        return false;
    }

    public int m_8105_(ItemStack stack) {
        // Unlike Minecraft, an edible item gets no eating duration here, and the method below
        // gives it no eating animation.
        return 0;
    }

    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.NONE;
    }

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    public String m_5524_() {
        if (descriptionId == null) {
            ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
            // Unlike Minecraft, where an unregistered item takes the registry's default id, this
            // returns item.unregistered and caches nothing until a key exists.
            if (key == null) {
                return "item.unregistered";
            }
            descriptionId = "item." + key.m_135827_() + "." + key.m_135815_();
        }
        return descriptionId;
    }

    public String m_5671_(ItemStack stack) {
        return m_5524_();
    }

    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_(m_5671_(stack));
    }

    public boolean m_5812_(ItemStack stack) {
        return stack.m_41793_();
    }

    public int m_6473_() {
        return 0;
    }

    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return ImmutableMultimap.of();
    }

    // Forge item extension hooks.
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        return m_7167_(slot);
    }

    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        return enchantment.m_6081_(stack);
    }

    public boolean isDamageable(ItemStack stack) {
        return m_41465_();
    }

    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return slotChanged || !oldStack.equals(newStack);
    }

    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        return null;
    }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    // None of the stand-in's items leaves anything behind when crafted.
    public boolean hasCraftingRemainingItem(ItemStack stack) {
        return false;
    }

    public ItemStack getCraftingRemainingItem(ItemStack stack) {
        return ItemStack.f_41583_;
    }

    @Override
    public String toString() {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
        return key == null ? super.toString() : key.m_135815_();
    }

    public static class Properties {
        boolean edible;
        int maxStackSize = 64;
        int maxDamage;

        public Properties m_41487_(int size) {
            if (maxDamage > 0) {
                throw new RuntimeException("Unable to have damage AND stack.");
            }
            this.maxStackSize = size;
            return this;
        }

        public Properties m_41499_(int damage) {
            return maxDamage == 0 ? m_41503_(damage) : this;
        }

        public Properties m_41503_(int damage) {
            this.maxDamage = damage;
            this.maxStackSize = 1;
            return this;
        }

        Properties food() {
            // Unlike Minecraft's public food(FoodProperties), this package-private form takes no
            // food values.
            this.edible = true;
            return this;
        }
    }
}
