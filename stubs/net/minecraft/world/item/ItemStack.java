// Stand-in for net.minecraft.world.item.ItemStack: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item;

import com.google.common.collect.Multimap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack implements ICapabilityProvider {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0, false);

    private final Item item;
    private int count;
    private CompoundTag tag;
    private Map<ResourceLocation, ICapabilityProvider> capabilities = Map.of();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this(item == null ? null : item.m_5456_(), count, true);
    }

    private ItemStack(Item item, int count, boolean attach) {
        this.item = item;
        this.count = count;
        if (attach && !m_41619_()) {
            AttachCapabilitiesEvent<ItemStack> event = new AttachCapabilitiesEvent<>(ItemStack.class, this);
            MinecraftForge.EVENT_BUS.post(event);
            if (!event.getCapabilities().isEmpty()) {
                capabilities = new LinkedHashMap<>(event.getCapabilities());
            }
        }
    }

    public static ItemStack m_41712_(CompoundTag nbt) {
        if (nbt == null || !nbt.m_128441_("id")) {
            return f_41583_;
        }
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(nbt.m_128461_("id")));
        if (item == null) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, nbt.m_128445_("Count"));
        if (nbt.m_128425_("tag", 10)) {
            stack.tag = nbt.m_128469_("tag").m_6426_();
        }
        if (nbt.m_128425_("ForgeCaps", 10)) {
            stack.readCaps(nbt.m_128469_("ForgeCaps"));
        }
        return stack;
    }

    public CompoundTag m_41739_(CompoundTag nbt) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(m_41720_());
        nbt.m_128359_("id", key == null ? "minecraft:air" : key.toString());
        nbt.m_128344_("Count", (byte) count);
        if (tag != null) {
            nbt.m_128365_("tag", tag.m_6426_());
        }
        CompoundTag caps = writeCaps();
        if (caps != null) {
            nbt.m_128365_("ForgeCaps", caps);
        }
        return nbt;
    }

    @SuppressWarnings("unchecked")
    private CompoundTag writeCaps() {
        CompoundTag out = null;
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : capabilities.entrySet()) {
            if (e.getValue() instanceof INBTSerializable<?> ser) {
                if (out == null) {
                    out = new CompoundTag();
                }
                out.m_128365_(e.getKey().toString(), ((INBTSerializable<Tag>) ser).serializeNBT());
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private void readCaps(CompoundTag caps) {
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : capabilities.entrySet()) {
            if (e.getValue() instanceof INBTSerializable<?> ser && caps.m_128441_(e.getKey().toString())) {
                ((INBTSerializable<Tag>) ser).deserializeNBT(caps.m_128423_(e.getKey().toString()));
            }
        }
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public boolean m_41619_() {
        return item == null || item == Items.f_41852_ || count <= 0;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void m_41769_(int amount) {
        this.count += amount;
    }

    public void m_41774_(int amount) {
        this.count -= amount;
    }

    public int m_41741_() {
        return m_41720_().m_41459_();
    }

    public boolean m_41753_() {
        return m_41741_() > 1 && (!m_41763_() || m_41773_() == 0);
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public boolean m_204117_(TagKey<Item> key) {
        return !m_41619_() && item.m_204114_().m_203656_(key);
    }

    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) {
            copy.tag = tag.m_6426_();
        }
        CompoundTag caps = writeCaps();
        if (caps != null) {
            copy.readCaps(caps);
        }
        return copy;
    }

    public ItemStack m_255036_(int newCount) {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = m_41777_();
        copy.m_41764_(newCount);
        return copy;
    }

    public ItemStack m_41620_(int amount) {
        int taken = Math.min(amount, m_41613_());
        ItemStack part = m_255036_(taken);
        m_41774_(taken);
        return part;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public boolean m_41782_() {
        return !m_41619_() && tag != null && !tag.m_128456_();
    }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public static boolean m_41728_(ItemStack a, ItemStack b) {
        if (a.m_41619_() && b.m_41619_()) {
            return true;
        }
        return a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    public static boolean m_41656_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_();
    }

    /**
     * Treats a stack with an empty tag like one with no tag and ignores capabilities, unlike the
     * game with Forge, where the tags are compared as they are (an empty tag differs from none)
     * and the stacks' capabilities must also be compatible.
     */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (a.m_41720_() != b.m_41720_()) {
            return false;
        }
        CompoundTag ta = a.m_41782_() ? a.tag : null;
        CompoundTag tb = b.m_41782_() ? b.tag : null;
        return ta == null ? tb == null : ta.equals(tb);
    }

    // Damage, kept in the tag as vanilla does.
    public boolean m_41763_() {
        return !m_41619_() && m_41720_().isDamageable(this);
    }

    public int m_41773_() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    public void m_41721_(int damage) {
        m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    public int m_41776_() {
        return m_41720_().m_41462_();
    }

    /**
     * Unlike the game, this stub gives armour no extra chance to lose durability despite
     * Unbreaking, runs no item-specific damage hook and awards no item-broken statistic; the
     * Unbreaking roll itself (a point of damage kept only when nextInt(level + 1) == 0) matches.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (entity.m_9236_().f_46443_ || !m_41763_()) {
            return;
        }
        if (entity instanceof Player player && player.m_7500_()) {
            return;
        }
        int unbreaking = EnchantmentHelper.m_44843_(net.minecraft.world.item.enchantment.Enchantments.f_44986_, this);
        int applied = 0;
        for (int i = 0; i < amount; i++) {
            if (unbreaking <= 0 || entity.m_217043_().m_188503_(unbreaking + 1) == 0) {
                applied++;
            }
        }
        if (applied <= 0) {
            return;
        }
        int damage = m_41773_() + applied;
        m_41721_(damage);
        if (damage >= m_41776_()) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    // Enchantments, kept in the tag's "Enchantments" list of {id, lvl}.
    public ListTag m_41785_() {
        return tag != null ? tag.m_128437_("Enchantments", 10) : new ListTag();
    }

    public boolean m_41793_() {
        return tag != null && tag.m_128425_("Enchantments", 9) && !m_41785_().isEmpty();
    }

    // Use hooks, called by the living entity / player code.
    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) {
        return m_41720_().m_7203_(level, player, hand);
    }

    public ItemStack m_41671_(Level level, LivingEntity entity) {
        return m_41720_().m_5922_(this, level, entity);
    }

    public void m_41674_(Level level, LivingEntity entity, int timeLeft) {
        m_41720_().m_5551_(this, level, entity, timeLeft);
    }

    public void m_41731_(Level level, LivingEntity entity, int remainingUseDuration) {
        m_41720_().m_5929_(level, entity, this, remainingUseDuration);
    }

    /**
     * Vanilla also counts down the stack's pop-time (the pickup animation timer) here; this stub
     * keeps no such timer.
     */
    public void m_41666_(Level level, Entity entity, int slot, boolean selected) {
        if (!m_41619_()) {
            m_41720_().m_6883_(this, level, entity, slot, selected);
        }
    }

    /**
     * Vanilla awards the item-used statistic when the item reports a hit; this stub discards the
     * item's answer.
     */
    public void m_41640_(LivingEntity target, Player attacker) {
        m_41720_().m_7579_(this, target, attacker);
    }

    public boolean m_41792_() {
        return m_41720_().m_41463_(this);
    }

    public UseAnim m_41780_() {
        return m_41720_().m_6164_(this);
    }

    public boolean m_41614_() {
        return m_41720_().m_41472_();
    }

    /**
     * Unlike the game, an "AttributeModifiers" list in the stack's tag is not read and Forge's
     * attribute-modifier event is not posted; only the item's own modifiers come back.
     */
    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        return m_41720_().getAttributeModifiers(slot, this);
    }

    public boolean m_41790_() {
        return m_41720_().m_5812_(this);
    }

    public boolean hasCraftingRemainingItem() {
        return m_41720_().hasCraftingRemainingItem(this);
    }

    public ItemStack getCraftingRemainingItem() {
        return m_41720_().getCraftingRemainingItem(this);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) {
                return found;
            }
        }
        return LazyOptional.empty();
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}
