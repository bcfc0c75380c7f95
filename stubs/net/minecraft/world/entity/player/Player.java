// Stand-in for net.minecraft.world.entity.player.Player: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final GameProfile gameProfile;
    protected GameType gameType = GameType.SURVIVAL;
    private float exhaustion;
    /** The player's own inventory menu (see requests: built once InventoryMenu is a menu). */
    /** The open menu (the inventory menu when nothing else is open). */
    public net.minecraft.world.inventory.AbstractContainerMenu f_36096_;
    /** Every system/chat message this player received, in order. */
    public final List<Component> messages = new ArrayList<>();

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = profile;
        this.m_20084_(profile.getId());
        this.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0F);
    }

    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1).m_22266_(Attributes.f_22283_).m_22266_(Attributes.f_22286_)
                .m_22266_(ForgeMod.BLOCK_REACH.get()).m_22266_(Attributes.f_22282_).m_22266_(ForgeMod.ENTITY_REACH.get());
    }

    public GameProfile m_36316_() {
        return gameProfile;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(gameProfile.getName());
    }

    @Override
    public String m_6302_() {
        return gameProfile.getName();
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public void m_36399_(float exhaustion) {
        if (!abilities.f_35934_ && !m_9236_().f_46443_) this.exhaustion = Math.min(this.exhaustion + exhaustion, 40.0F);
    }

    public boolean m_7500_() {
        return gameType == GameType.CREATIVE;
    }

    @Override
    public boolean m_5833_() {
        return gameType == GameType.SPECTATOR;
    }

    public GameType gameType() {
        return gameType;
    }

    public void setGameType(GameType type) {
        this.gameType = type;
        abilities.f_35937_ = type == GameType.CREATIVE;
        abilities.f_35934_ = type == GameType.CREATIVE || type == GameType.SPECTATOR;
        abilities.f_35936_ = abilities.f_35934_;
    }

    public void m_6915_() {
        if (f_36096_ != null) f_36096_.m_6877_(this);
        // Leaves no menu open; Minecraft falls back to the player's own inventory menu instead of
        // null.
        f_36096_ = null;
    }

    public boolean m_7578_() {
        return false;
    }

    public boolean m_36341_() {
        return m_6047_();
    }

    @Override
    protected int m_8088_() {
        return 4;
    }

    @Override
    public void m_213846_(Component message) {
        messages.add(message);
    }

    public void m_5661_(Component message, boolean actionBar) {
        // The actionBar flag is ignored; Minecraft shows the message above the hotbar when it is
        // true instead of in chat.
        m_213846_(message);
    }

    @Override
    public SoundSource m_5720_() {
        return SoundSource.PLAYERS;
    }

    // ---- equipment ----
    @Override
    public Iterable<ItemStack> m_6168_() {
        return inventory.f_35975_;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    @Override
    public HumanoidArm m_5737_() {
        // Always RIGHT; Minecraft reads the main arm the player chose in the client options.
        return HumanoidArm.RIGHT;
    }

    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean randomly) {
        if (stack.m_41619_()) return null;
        ItemEntity ie = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        ie.m_32010_(40);
        Vec3 look = m_20154_().m_82490_(0.3);
        ie.m_20256_(new Vec3(look.f_82479_, 0.1, look.f_82481_));
        m_9236_().m_7967_(ie);
        return ie;
    }

    // ---- combat ----
    public float m_36333_() {
        return (float) (1.0 / m_21133_(Attributes.f_22283_) * 20.0);
    }

    public float m_36403_(float partial) {
        return Mth.m_14036_((f_20922_ + partial) / m_36333_(), 0.0F, 1.0F);
    }

    public void m_36334_() {
        this.f_20922_ = 0;
    }

    public boolean canReach(Entity e, double padding) {
        double reach = m_21133_(ForgeMod.ENTITY_REACH.get()) + padding;
        Vec3 eye = m_146892_();
        AABB bb = e.m_20191_();
        double cx = Mth.m_14008_(eye.f_82479_, bb.f_82288_, bb.f_82291_);
        double cy = Mth.m_14008_(eye.f_82480_, bb.f_82289_, bb.f_82292_);
        double cz = Mth.m_14008_(eye.f_82481_, bb.f_82290_, bb.f_82293_);
        return eye.m_82531_(cx, cy, cz) < reach * reach;
    }

    /** Attack with the main hand: AttackEntityEvent, damage scaled by attack strength, knockback, hurtEnemy. */
    public void m_5706_(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        if (!target.m_6097_()) return;
        // The attack damage attribute (the weapon's modifiers included) plus the weapon's enchantment bonus.
        float dmg = (float) m_21133_(Attributes.f_22281_);
        if (target instanceof LivingEntity l) dmg += EnchantmentHelper.m_44833_(m_21205_(), l.m_6336_());
        m_36334_();
        // The full damage applies however little the attack charged; Minecraft scales it by 0.2 +
        // 0.8 × charge² and adds critical hits and sweeping, which this stub lacks.
        if (dmg <= 0.0F || !target.m_6469_(m_269291_().m_269075_(this), dmg)) return;
        float kb = (float) m_21133_(Attributes.f_22282_);
        if (kb > 0.0F && target instanceof LivingEntity l) l.m_147240_(kb * 0.5F, m_20185_() - l.m_20185_(), m_20189_() - l.m_20189_());
        m_21335_(target);
        ItemStack weapon = m_21205_();
        if (target instanceof LivingEntity l && !weapon.m_41619_()) {
            weapon.m_41640_(l, this);
            if (weapon.m_41619_()) m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        }
    }

    /** Right-click with the item in hand: RightClickItem event, then the item's use. */
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        PlayerInteractEvent.RightClickItem ev = new PlayerInteractEvent.RightClickItem(this, hand);
        if (MinecraftForge.EVENT_BUS.post(ev)) return InteractionResult.PASS;
        int count = stack.m_41613_();
        InteractionResultHolder<ItemStack> r = stack.m_41682_(m_9236_(), this, hand);
        ItemStack result = r.m_19095_();
        if (result != stack || result.m_41613_() != count) m_21008_(hand, result);
        if (result.m_41619_()) m_21008_(hand, ItemStack.f_41583_);
        return r.m_19089_();
    }

    /** Right-click on a block face: RightClickBlock event, then the block's use, then the item's useOn. */
    public InteractionResult useItemOn(InteractionHand hand, net.minecraft.world.phys.BlockHitResult hit) {
        net.minecraft.core.BlockPos pos = hit.m_82425_();
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this, hand, pos, hit))) return InteractionResult.PASS;
        InteractionResult r = m_9236_().m_8055_(pos).m_60664_(m_9236_(), this, hand, hit);
        if (r.m_19077_()) return r;
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        return stack.m_41720_().m_6225_(new net.minecraft.world.item.context.UseOnContext(this, hand, hit));
    }

    /** Right-click on an entity. */
    public InteractionResult m_36157_(Entity e, InteractionHand hand) {
        return e.m_6096_(this, hand);
    }

    @Override
    protected void m_5907_() {
        // Drops everything even with the keepInventory game rule on, Curse of Vanishing items
        // included; Minecraft keeps the inventory under that rule and destroys vanishing items
        // first.
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack s = inventory.m_8016_(i);
            if (!s.m_41619_()) {
                ItemEntity ie = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), s);
                ie.m_32010_(40);
                m_9236_().m_7967_(ie);
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source)) return false;
        if (abilities.f_35934_ && !source.isTagged("bypasses_invulnerability")) return false;
        // No difficulty scaling here; Minecraft zeroes difficulty-scaled damage on peaceful, takes
        // the smaller of amount/2+1 and amount on easy, and multiplies by 1.5 on hard.
        return super.m_6469_(source, amount);
    }

    @Override
    protected float m_6380_(Pose pose, EntityDimensions dims) {
        return switch (pose) {
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> 0.4F;
            case CROUCHING -> 1.27F;
            default -> 1.62F;
        };
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return switch (pose) {
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> EntityDimensions.m_20395_(0.6F, 0.6F);
            case CROUCHING -> EntityDimensions.m_20395_(0.6F, 1.5F);
            case SLEEPING, DYING -> EntityDimensions.m_20398_(0.2F, 0.2F);
            default -> EntityDimensions.m_20395_(0.6F, 1.8F);
        };
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        this.f_19794_ = m_5833_();
        super.m_8119_();
        this.f_20922_++;
        cooldowns.m_41518_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public void m_8107_() {
        inventory.m_36068_();
        m_7910_((float) m_21133_(Attributes.f_22279_));
        super.m_8107_();
        if (m_21223_() > 0.0F && !m_5833_()) {
            AABB box = m_20159_() && !m_20202_().m_213877_() ? m_20191_().m_82367_(m_20202_().m_20191_()).m_82377_(1.0, 0.0, 1.0) : m_20191_().m_82377_(1.0, 0.5, 1.0);
            for (Entity e : m_9236_().m_45933_(this, box)) if (!e.m_213877_()) e.m_6123_(this);
        }
    }

    @Override
    public double m_6049_() {
        return -0.35;
    }

    /** Riding: sneaking on the server makes the player get off. */
    @Override
    public void m_6083_() {
        if (!m_9236_().f_46443_ && m_20163_() && m_20159_()) {
            m_8127_();
            m_20260_(false);
            return;
        }
        super.m_6083_();
    }

    @Override
    protected float flyingSpeed() {
        // Ignores creative or spectator flight; Minecraft uses the abilities' flying speed,
        // doubled when sprinting, while the player flies and is not riding.
        return m_20142_() ? 0.025999999F : 0.02F;
    }

    @Override
    public void m_5993_(Entity killed, int score, DamageSource source) {
        if (this instanceof net.minecraft.server.level.ServerPlayer sp) sp.m_8951_().increment(net.minecraft.stats.Stats.f_12986_.m_12902_(killed.m_6095_()), 1);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Inventory", inventory.m_36026_(new net.minecraft.nbt.ListTag()));
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
        tag.m_128405_("playerGameType", gameType.ordinal());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inventory.m_36035_(tag.m_128437_("Inventory", 10));
        inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
        if (tag.m_128441_("playerGameType")) setGameType(GameType.values()[tag.m_128451_("playerGameType")]);
    }
}
