// Stand-in for net.minecraft.world.entity.LivingEntity: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.melvavex.monsterexpansion.util.DefenseArmorContext;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    protected static final EntityDataAccessor<Byte> f_20909_ = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Float> f_20961_ = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);

    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    public float f_20883_, f_20884_, f_20885_, f_20886_;
    public float f_20900_, f_20901_, f_20902_;
    protected int f_20903_;
    protected double f_20904_, f_20905_, f_20906_, f_20907_, f_20908_;
    protected double f_20933_;
    protected int f_20934_;
    public int f_20916_, f_20917_;
    public int f_20919_;
    public float f_20920_, f_20921_;
    public boolean f_20911_;
    public InteractionHand f_20912_ = InteractionHand.MAIN_HAND;
    public int f_20913_;
    protected boolean f_20899_;
    protected boolean f_20890_;
    protected int f_20922_;
    protected int f_20891_;
    private int noJumpDelay;
    private float speed;
    private float absorption;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;
    protected Player f_20888_;
    protected int f_20889_;
    protected ItemStack f_20935_ = ItemStack.f_41583_;
    protected int f_20936_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        @SuppressWarnings("unchecked")
        EntityType<? extends LivingEntity> t = (EntityType<? extends LivingEntity>) type;
        this.attributes = new AttributeMap(DefaultAttributes.m_22297_(t));
        this.f_19804_.m_135381_(f_20961_, (float) m_21233_());
        this.f_19850_ = true;
        this.m_274367_(0.6F);
        this.f_20885_ = this.m_146908_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_).m_22266_(ForgeMod.STEP_HEIGHT_ADDITION.get());
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(f_20909_, (byte) 0);
        this.f_19804_.m_135372_(f_20961_, 1.0F);
    }

    // ---- equipment ----
    public abstract Iterable<ItemStack> m_6168_();

    public abstract ItemStack m_6844_(EquipmentSlot slot);

    public abstract void m_8061_(EquipmentSlot slot, ItemStack stack);

    public abstract HumanoidArm m_5737_();

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }


    public void m_21166_(EquipmentSlot slot) {
        // Every slot sends the same entity event here, whereas Minecraft sends a different event
        // for each slot so that clients show the right item breaking.
        m_9236_().m_7605_(this, (byte) 47);
    }

    public void m_21190_(InteractionHand hand) {
        m_21166_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /** Applies attribute modifier changes of changed equipment and fires LivingEquipmentChangeEvent. */
    protected void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack now = m_6844_(slot);
            ItemStack before = lastEquipment.getOrDefault(slot, ItemStack.f_41583_);
            if (ItemStack.m_41728_(now, before)) continue;
            MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, before, now));
            if (!before.m_41619_()) attributes.m_22161_(before.m_41638_(slot));
            if (!now.m_41619_()) attributes.m_22178_(now.m_41638_(slot));
            lastEquipment.put(slot, now.m_41777_());
        }
    }

    // ---- attributes ----

    @Nullable
    public AttributeInstance m_21051_(Attribute a) {
        return attributes.m_22146_(a);
    }

    public double m_21133_(Attribute a) {
        return attributes.m_22181_(a);
    }


    public int m_21230_() {
        return Mth.m_14107_(m_21133_(Attributes.f_22284_));
    }

    public float m_6113_() {
        return speed;
    }

    public void m_7910_(float s) {
        this.speed = s;
    }

    protected float flyingSpeed() {
        return m_146895_() instanceof Player ? m_6113_() * 0.1F : 0.02F;
    }

    @Override
    public float getStepHeight() {
        AttributeInstance add = m_21051_(ForgeMod.STEP_HEIGHT_ADDITION.get());
        return Math.max(0.0F, super.getStepHeight() + (add == null ? 0.0F : (float) add.m_22135_()));
    }

    // ---- health ----
    public float m_21223_() {
        return f_19804_.m_135370_(f_20961_);
    }

    public void m_21153_(float h) {
        f_19804_.m_135381_(f_20961_, Mth.m_14036_(h, 0.0F, m_21233_()));
    }

    public final float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public void m_5634_(float amount) {
        float h = m_21223_();
        // Forge's LivingHealEvent is not fired here, so listeners cannot change or cancel the
        // healing as they can in Forge.
        if (h > 0.0F) m_21153_(h + amount);
    }

    public boolean m_21224_() {
        return m_21223_() <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && m_21223_() > 0.0F;
    }

    public float m_6103_() {
        return absorption;
    }

    public void m_7911_(float a) {
        this.absorption = Math.max(0.0F, a);
    }

    public void m_6053_(float a) {
        m_7911_(a);
    }

    public boolean m_6040_() {
        return false;
    }

    public boolean m_6162_() {
        return false;
    }

    public boolean m_21209_() {
        return false;
    }


    @Nullable
    public net.minecraft.core.Direction m_21259_() {
        return null;
    }


    public boolean m_21515_() {
        return !m_9236_().f_46443_;
    }

    @Override
    public boolean m_6094_() {
        return m_6084_() && !m_5833_() && !m_6147_();
    }

    @Override
    public boolean m_6087_() {
        return !m_213877_();
    }

    public boolean m_6147_() {
        // This always returns false, so ladders and vines never count as climbable, whereas
        // Minecraft checks the block the entity stands in.
        return false;
    }

    // ---- effects ----
    public boolean m_7301_(MobEffectInstance inst) {
        // Every effect is accepted here, whereas Minecraft refuses Regeneration and Poison on
        // undead mobs and lets Forge's applicable event veto an effect.
        return true;
    }

    public boolean m_5801_() {
        return true;
    }

    public boolean m_7292_(MobEffectInstance inst) {
        return m_147207_(inst, null);
    }

    public boolean m_147207_(MobEffectInstance inst, @Nullable Entity source) {
        if (!m_7301_(inst)) return false;
        MobEffectInstance old = activeEffects.get(inst.m_19544_());
        if (old == null) {
            activeEffects.put(inst.m_19544_(), inst);
            m_142540_(inst, source);
            return true;
        }
        if (old.m_19558_(inst)) {
            m_141973_(old, true, source);
            return true;
        }
        return false;
    }

    public void m_147215_(MobEffectInstance inst, @Nullable Entity source) {
        if (!m_7301_(inst)) return;
        MobEffectInstance old = activeEffects.put(inst.m_19544_(), inst);
        if (old == null) m_142540_(inst, source);
        else m_141973_(inst, true, source);
    }

    protected void m_142540_(MobEffectInstance inst, @Nullable Entity source) {
        if (!m_9236_().f_46443_) {
            inst.m_19544_().m_6385_(this, attributes, inst.m_19564_());
            if (inst.m_19544_().m_8093_()) inst.m_19544_().m_19461_(source, source, this, inst.m_19564_(), 1.0);
        }
    }

    protected void m_141973_(MobEffectInstance inst, boolean reapply, @Nullable Entity source) {
        if (reapply && !m_9236_().f_46443_) {
            MobEffect e = inst.m_19544_();
            e.m_6386_(this, attributes, inst.m_19564_());
            e.m_6385_(this, attributes, inst.m_19564_());
        }
    }

    protected void m_7285_(MobEffectInstance inst) {
        if (!m_9236_().f_46443_) inst.m_19544_().m_6386_(this, attributes, inst.m_19564_());
    }

    public boolean m_21023_(MobEffect e) {
        return activeEffects.containsKey(e);
    }

    @Nullable
    public MobEffectInstance m_21124_(MobEffect e) {
        return activeEffects.get(e);
    }

    @Nullable
    public MobEffectInstance m_6234_(@Nullable MobEffect e) {
        return activeEffects.remove(e);
    }

    public boolean m_21195_(MobEffect e) {
        MobEffectInstance inst = m_6234_(e);
        if (inst != null) {
            m_7285_(inst);
            return true;
        }
        return false;
    }

    public boolean m_21219_() {
        if (m_9236_().f_46443_) return false;
        boolean any = false;
        for (MobEffect e : new ArrayList<>(activeEffects.keySet())) any |= m_21195_(e);
        return any;
    }

    public Collection<MobEffectInstance> m_21220_() {
        return activeEffects.values();
    }

    public Map<MobEffect, MobEffectInstance> m_21221_() {
        return activeEffects;
    }

    protected void m_21217_() {
        List<MobEffectInstance> expired = new ArrayList<>();
        for (MobEffect e : new ArrayList<>(activeEffects.keySet())) {
            MobEffectInstance inst = activeEffects.get(e);
            if (inst == null) continue;
            // The callback is empty, so when an ending effect hands over to a hidden weaker one,
            // its attribute modifiers are not reapplied as Minecraft does through onEffectUpdated.
            if (!inst.m_19552_(this, () -> {
            })) {
                if (!m_9236_().f_46443_ && activeEffects.get(e) == inst) {
                    activeEffects.remove(e);
                    expired.add(inst);
                }
            }
        }
        for (MobEffectInstance inst : expired) m_7285_(inst);
    }

    // ---- combat ----
    @Nullable
    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    @Nullable
    public LivingEntity m_271686_() {
        return lastHurtByMob;
    }

    public MobType m_6336_() {
        return MobType.UNDEFINED;
    }

    public int m_21213_() {
        return lastHurtByMobTimestamp;
    }

    public void m_6703_(@Nullable LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = f_19797_;
    }

    @Nullable
    public LivingEntity m_21214_() {
        return lastHurtMob;
    }

    public int m_21215_() {
        return lastHurtMobTimestamp;
    }

    public void m_21335_(Entity e) {
        if (e instanceof LivingEntity l) lastHurtMob = l;
        else lastHurtMob = null;
        lastHurtMobTimestamp = f_19797_;
    }

    public boolean m_6779_(LivingEntity target) {
        return target.m_6084_() && !(target instanceof Player p && (p.m_5833_() || p.m_7500_()));
    }

    public boolean m_142582_(Entity e) {
        if (e.m_9236_() != m_9236_()) return false;
        Vec3 from = new Vec3(m_20185_(), m_20188_(), m_20189_());
        Vec3 to = new Vec3(e.m_20185_(), e.m_20188_(), e.m_20189_());
        if (to.m_82554_(from) > 128.0) return false;
        return m_9236_().m_45547_(new net.minecraft.world.level.ClipContext(from, to, net.minecraft.world.level.ClipContext.Block.COLLIDER, net.minecraft.world.level.ClipContext.Fluid.NONE, this)).m_6662_() == net.minecraft.world.phys.HitResult.Type.MISS;
    }

    public boolean m_7327_(Entity target) {
        m_21335_(target);
        return false;
    }


    public void m_6674_(InteractionHand hand) {
        if (!f_20911_ || f_20913_ >= 3 || f_20913_ < 0) {
            f_20913_ = -1;
            f_20911_ = true;
            f_20912_ = hand;
        }
    }

    /**
     * A swing always lasts six ticks here and can restart after three, whereas Minecraft lengthens
     * or shortens it with Mining Fatigue and Haste.
     */
    protected void m_21203_() {
        if (f_20911_) {
            f_20913_++;
            if (f_20913_ >= 6) {
                f_20913_ = 0;
                f_20911_ = false;
            }
        } else {
            f_20913_ = 0;
        }
        f_20920_ = f_20921_;
        f_20921_ = f_20913_ / 6.0F;
    }

    /** Pushes this entity away from (x, z), the direction towards what hit it, less its knockback resistance. */
    public void m_147240_(double strength, double x, double z) {
        strength *= 1.0 - m_21133_(Attributes.f_22278_);
        if (strength <= 0.0 || x * x + z * z < 1.0E-8) return;
        this.f_19812_ = true;
        Vec3 away = new Vec3(-x, 0.0, -z).m_82541_().m_82490_(strength);
        // Minecraft halves the current horizontal motion before pushing and, on the ground, caps
        // the vertical speed at 0.4. Here the push is added to the full motion, with half the
        // strength upward, and Forge's knockback event is not fired.
        m_20256_(m_20184_().m_82520_(away.f_82479_, m_20096_() ? strength / 2.0 : 0.0, away.f_82481_));
    }

    public boolean m_21254_() {
        if (m_6117_() && !f_20935_.m_41619_()) {
            return useAnim(f_20935_) == UseAnim.BLOCK && useDuration(f_20935_) - f_20936_ >= 5;
        }
        return false;
    }

    private boolean blocksSource(DamageSource source) {
        // Piercing arrows are blocked here too, whereas Minecraft lets them pass a raised shield.
        if (!m_21254_() || source.isTagged("bypasses_shield")) return false;
        Vec3 pos = source.m_7270_();
        if (pos == null) return false;
        Vec3 view = m_20171_(0.0F, m_6080_());
        Vec3 to = pos.m_82505_(m_20182_()).m_82541_();
        to = new Vec3(to.f_82479_, 0.0, to.f_82481_);
        return to.m_82526_(view) < 0.0;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source)) return false;
        if (m_9236_().f_46443_) return false;
        if (m_21224_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        this.f_20891_ = 0;
        // Still recovering from the last hit (the mod sets the same timer after its own damage); kills and the void go through.
        if (this.f_19802_ > 10 && !source.isTagged("bypasses_invulnerability")) return false;
        this.f_19802_ = 20;
        this.f_20917_ = 10;
        this.f_20916_ = 10;
        // A raised shield facing the hit takes it all.
        boolean blocked = amount > 0.0F && blocksSource(source);
        // Here a blocked hit costs the shield no durability and does not push the attacker back,
        // and Forge's ShieldBlockEvent is not fired, unlike Minecraft.
        if (!blocked) {
            m_6475_(source, amount);
            m_9236_().m_7605_(this, (byte) 2);
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity l && !source.m_276093_(net.minecraft.world.damagesource.DamageTypes.MOB_ATTACK_NO_AGGRO)) m_6703_(l);
        if (attacker instanceof Player p) {
            this.f_20889_ = 100;
            this.f_20888_ = p;
        }
        Entity direct = source.m_7640_();
        if (direct != null && !source.isTagged("is_explosion")) m_147240_(0.4, direct.m_20185_() - m_20185_(), direct.m_20189_() - m_20189_());
        // Death follows directly here, whereas Minecraft first lets a held Totem of Undying save
        // the entity.
        if (m_21224_()) m_6667_(source);
        if (attacker instanceof LivingEntity l) l.m_21335_(this);
        return !blocked;
    }

    protected void m_6475_(DamageSource source, float amount) {
        if (m_6673_(source)) return;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return;
        amount = hurt.getAmount();
        if (amount <= 0) return;
        amount = m_21161_(source, amount);
        amount = m_6515_(source, amount);
        float after = Math.max(amount - m_6103_(), 0.0F);
        m_7911_(m_6103_() - (amount - after));
        LivingDamageEvent dmg = new LivingDamageEvent(this, source, after);
        if (MinecraftForge.EVENT_BUS.post(dmg)) return;
        after = dmg.getAmount();
        if (after != 0.0F) m_21153_(m_21223_() - after);
    }

    protected float m_21161_(DamageSource source, float amount) {
        // Worn armor loses no durability here, whereas Minecraft damages it before reducing the
        // amount.
        if (!source.isTagged("bypasses_armor")) amount = CombatRules.m_19272_(amount, (float) m_21230_(), (float) m_21133_(Attributes.f_22285_));
        return amount;
    }

    protected float m_6515_(DamageSource source, float amount) {
        DefenseArmorContext.set(this);
        try {
            if (source.isTagged("bypasses_effects")) return amount;
            // Resistance takes a fifth off per level.
            MobEffectInstance res = m_21124_(MobEffects.f_19606_);
            if (res != null && !source.isTagged("bypasses_resistance")) amount *= Math.max(0.0F, 1.0F - 0.2F * (res.m_19564_() + 1));
            if (amount <= 0.0F) return 0.0F;
            if (source.isTagged("bypasses_enchantments")) return amount;
            int prot = EnchantmentHelper.m_44856_(m_6168_(), source);
            if (prot > 0) amount = CombatRules.m_19269_(amount, (float) prot);
            return amount;
        } finally {
            DefenseArmorContext.clear();
        }
    }

    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (m_213877_() || f_20890_) return;
        Entity killer = source.m_7639_();
        this.f_20890_ = true;
        if (killer != null) killer.m_5993_(this, 1, source);
        if (!m_9236_().f_46443_) {
            m_6668_(source);
            m_9236_().m_7605_(this, (byte) 3);
        }
        m_20124_(Pose.DYING);
    }

    protected void m_6668_(DamageSource source) {
        // Looting is always zero here, no loot table items or experience drop, and Forge's
        // LivingDropsEvent is not fired, unlike Minecraft.
        m_7472_(source, 0, f_20889_ > 0);
        m_5907_();
    }

    protected void m_7472_(DamageSource source, int looting, boolean hitByPlayer) {
    }

    protected void m_5907_() {
    }

    protected void m_6153_() {
        this.f_20919_++;
        if (this.f_20919_ >= 20 && !m_9236_().f_46443_ && !m_213877_()) {
            m_9236_().m_7605_(this, (byte) 60);
            m_142687_(RemovalReason.KILLED);
        }
    }

    @Override
    public void m_6074_() {
        m_6469_(m_269291_().genericKill(), Float.MAX_VALUE);
    }

    @Override
    protected void m_6088_() {
        m_6469_(m_269291_().outOfWorld(), 4.0F);
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        LivingFallEvent ev = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(ev)) return false;
        distance = ev.getDistance();
        multiplier = ev.getDamageMultiplier();
        // The first three blocks of a fall are free.
        float dmg = (distance - 3.0F) * multiplier;
        // Minecraft also takes one block off per Jump Boost level, rounds the result up and plays
        // fall sounds, so a 4.5-block fall at multiplier 1 deals 2 there but 1.5 here.
        if (dmg <= 0.0F) return false;
        m_6469_(source, dmg);
        return true;
    }

    @Nullable
    protected net.minecraft.sounds.SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    protected float m_6121_() {
        return 1.0F;
    }

    protected void m_6677_(DamageSource source) {
        net.minecraft.sounds.SoundEvent s = m_7975_(source);
        if (s != null) m_5496_(s, m_6121_(), 1.0F);
    }

    // ---- item use ----
    public boolean m_6117_() {
        return (f_19804_.m_135370_(f_20909_) & 1) > 0;
    }

    public InteractionHand m_7655_() {
        return usedHand;
    }

    public ItemStack m_21211_() {
        return f_20935_;
    }



    protected void setLivingFlag(int bit, boolean v) {
        byte b = f_19804_.m_135370_(f_20909_);
        f_19804_.m_135381_(f_20909_, (byte) (v ? b | bit : b & ~bit));
    }

    private static UseAnim useAnim(ItemStack s) {
        return s.m_41720_().m_6164_(s);
    }

    private static int useDuration(ItemStack s) {
        return s.m_41720_().m_8105_(s);
    }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        // Forge's item use start event is not fired here, so listeners cannot change the duration
        // or cancel the use.
        if (stack.m_41619_() || m_6117_()) return;
        this.f_20935_ = stack;
        this.f_20936_ = useDuration(stack);
        this.usedHand = hand;
        setLivingFlag(1, true);
        setLivingFlag(2, hand == InteractionHand.OFF_HAND);
    }

    protected void m_21329_() {
        if (!m_6117_()) return;
        ItemStack inHand = m_21120_(usedHand);
        // The same item still in hand keeps the use going, even with its tag changed (items edit it while in use).
        if (!inHand.m_41619_() && ItemStack.m_41656_(inHand, f_20935_) || inHand == f_20935_) {
            f_20935_ = inHand;
            m_142106_(f_20935_);
        } else {
            m_5810_();
        }
    }

    protected void m_142106_(ItemStack stack) {
        // Unlike Minecraft, this stub fires no Forge use tick event and plays no eating or
        // drinking particles or sounds.
        if (f_20936_ > 0) stack.m_41731_(m_9236_(), this, f_20936_);
        if (--f_20936_ <= 0 && !m_9236_().f_46443_ && !stack.m_41792_()) m_8095_();
    }

    protected void m_8095_() {
        if (m_9236_().f_46443_ && !m_6117_()) return;
        InteractionHand hand = m_7655_();
        if (!f_20935_.equals(m_21120_(hand))) {
            m_21253_();
            return;
        }
        if (!f_20935_.m_41619_() && m_6117_()) {
            ItemStack copy = f_20935_.m_41777_();
            ItemStack result = f_20935_.m_41671_(m_9236_(), this);
            LivingEntityUseItemEvent.Finish ev = new LivingEntityUseItemEvent.Finish(this, copy, f_20936_, result);
            MinecraftForge.EVENT_BUS.post(ev);
            result = ev.getResultStack();
            if (result != f_20935_) m_21008_(hand, result);
            m_5810_();
        }
    }

    public void m_21253_() {
        if (!f_20935_.m_41619_()) {
            f_20935_.m_41674_(m_9236_(), this, f_20936_);
        }
        m_5810_();
    }

    public void m_5810_() {
        if (!f_20935_.m_41619_()) f_20935_.m_41720_().onStopUsing(f_20935_, this, f_20936_);
        setLivingFlag(1, false);
        this.f_20935_ = ItemStack.f_41583_;
        this.f_20936_ = 0;
    }

    // ---- movement ----
    public void m_6862_(boolean jumping) {
        this.f_20899_ = jumping;
    }

    protected float m_6118_() {
        // The jump power is fixed here, whereas Minecraft scales it by the block's jump factor, as
        // on honey, and adds Jump Boost.
        return 0.42F;
    }

    protected void m_6135_() {
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_, m_6118_(), v.f_82481_);
        if (m_20142_()) {
            float f = m_146908_() * ((float) Math.PI / 180F);
            m_20256_(m_20184_().m_82520_(-Mth.m_14031_(f) * 0.2F, 0.0, Mth.m_14089_(f) * 0.2F));
        }
        this.f_19812_ = true;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    public void m_7023_(Vec3 input) {
        if (m_6109_()) {
            double gravity = 0.08;
            if (m_20069_()) {
                m_19920_(0.02F, input);
                m_6478_(MoverType.SELF, m_20184_());
                Vec3 v = m_20184_().m_82490_(0.8);
                if (!m_20068_()) v = v.m_82520_(0, -gravity / 4.0, 0);
                m_20256_(v);
            } else {
                // Ground friction is always 0.6 here, whereas Minecraft reads it from the block
                // below, so ice grips like stone.
                float friction = m_20096_() ? 0.6F : 1.0F;
                float f3 = m_20096_() ? friction * 0.91F : 0.91F;
                float moveSpeed = m_20096_() ? m_6113_() * (0.21600002F / (friction * friction * friction)) : flyingSpeed();
                m_19920_(moveSpeed, input);
                m_6478_(MoverType.SELF, m_20184_());
                Vec3 v = m_20184_();
                double dy = v.f_82480_;
                if (!m_20068_()) dy -= gravity;
                m_20334_(v.f_82479_ * f3, dy * 0.98F, v.f_82481_ * f3);
            }
        }
        m_267651_(false);
    }

    public boolean m_6109_() {
        return m_6688_() instanceof Player p ? p.m_7578_() : m_21515_();
    }

    public void m_267651_(boolean flying) {
        double dx = m_20185_() - f_19854_, dy = flying ? m_20186_() - f_19855_ : 0.0, dz = m_20189_() - f_19856_;
        m_267689_((float) Math.sqrt(dx * dx + dy * dy + dz * dz));
    }

    protected void m_267689_(float dist) {
        f_267362_.m_267566_(Math.min(dist * 4.0F, 1.0F), 0.4F);
    }

    public void m_8107_() {
        if (noJumpDelay > 0) noJumpDelay--;
        if (f_20903_ > 0) {
            double x = m_20185_() + (f_20904_ - m_20185_()) / f_20903_;
            double y = m_20186_() + (f_20905_ - m_20186_()) / f_20903_;
            double z = m_20189_() + (f_20906_ - m_20189_()) / f_20903_;
            m_146922_(m_146908_() + (float) Mth.m_14175_(f_20907_ - m_146908_()) / f_20903_);
            m_146926_(m_146909_() + (float) (f_20908_ - m_146909_()) / f_20903_);
            f_20903_--;
            m_6034_(x, y, z);
        }
        if (f_20934_ > 0) {
            f_20885_ += (float) Mth.m_14175_(f_20933_ - f_20885_) / f_20934_;
            f_20934_--;
        }
        Vec3 v = m_20184_();
        m_20334_(Math.abs(v.f_82479_) < 0.003 ? 0 : v.f_82479_, Math.abs(v.f_82480_) < 0.003 ? 0 : v.f_82480_, Math.abs(v.f_82481_) < 0.003 ? 0 : v.f_82481_);
        if (m_6107_()) {
            f_20899_ = false;
            f_20900_ = 0;
            f_20902_ = 0;
        } else if (m_21515_()) {
            m_6140_();
        }
        // Holding jump in water or lava only jumps from the ground here, whereas Minecraft swims
        // the entity upward.
        if (f_20899_ && m_20096_() && noJumpDelay == 0) {
            m_6135_();
            noJumpDelay = 10;
        } else if (!f_20899_) {
            noJumpDelay = 0;
        }
        f_20900_ *= 0.98F;
        f_20902_ *= 0.98F;
        // Ridden by a player: only the side controlling it travels; the other side holds it still, as travelRidden does.
        if (m_6688_() instanceof Player && m_6084_() && !m_6109_()) {
            m_20256_(Vec3.f_82478_);
            m_267651_(false);
        } else {
            m_7023_(new Vec3(f_20900_, f_20901_, f_20902_));
        }
        m_6138_();
    }

    protected boolean m_6107_() {
        return m_21224_();
    }

    protected void m_6140_() {
    }

    protected void m_6138_() {
        // Minecraft also pushes players on the client and, on the server, hurts an entity crowded
        // past the maxEntityCramming game rule.
        if (m_9236_().f_46443_) return;
        for (Entity e : m_9236_().m_45933_(this, m_20191_())) if (e.m_6094_()) m_7324_(e);
    }

    protected void m_7324_(Entity e) {
        e.m_7334_(this);
    }

    public float m_6080_() {
        return f_20885_;
    }

    public void m_5616_(float rot) {
        this.f_20885_ = rot;
    }

    public void m_5618_(float rot) {
        this.f_20883_ = rot;
    }


    @Override
    public void m_6075_() {
        this.f_20920_ = this.f_20921_;
        super.m_6075_();
        // Air is never used up and no drowning damage is dealt here, unlike Minecraft's base tick.
        if (m_6084_() && m_5830_()) m_6469_(m_269291_().m_269318_(), 1.0F);
        if (m_21224_() && !m_213877_()) m_6153_();
        if (f_20916_ > 0) f_20916_--;
        if (f_19802_ > 0) f_19802_--;
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTimestamp > 100)) m_6703_(null);
        if (f_20889_ > 0) f_20889_--;
        else f_20888_ = null;
        m_21217_();
        this.f_20886_ = this.f_20885_;
        this.f_20884_ = this.f_20883_;
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
    }

    protected boolean m_5830_() {
        if (f_19794_) return false;
        double e = m_20205_() * 0.8;
        AABB eyes = AABB.m_165882_(new Vec3(m_20185_(), m_20188_(), m_20189_()), e, 1.0E-6, e);
        return !m_9236_().blockBoxes(eyes).isEmpty();
    }

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        m_21329_();
        m_21203_();
        if (!m_9236_().f_46443_) detectEquipmentUpdates();
        m_8107_();
        double dx = m_20185_() - f_19854_, dz = m_20189_() - f_19856_;
        float moved = (float) (dx * dx + dz * dz);
        if (moved > 0.0025F && f_20921_ <= 0) {
            float target = (float) Mth.m_14136_(dz, dx) * (180F / (float) Math.PI) - 90.0F;
            f_20883_ = rotlerp(f_20883_, target, 30.0F);
        }
        f_20883_ = clampBodyToHead(f_20883_, f_20885_, 75.0F);
    }

    private static float rotlerp(float from, float to, float max) {
        float d = Mth.m_14177_(to - from);
        return from + Mth.m_14036_(d, -max, max);
    }

    private static float clampBodyToHead(float body, float head, float max) {
        float d = Mth.m_14177_(head - body);
        if (d < -max) return head + max;
        if (d > max) return head - max;
        return body;
    }

    @Override
    public void m_6021_(double x, double y, double z) {
        super.m_6021_(x, y, z);
    }

    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        this.f_20904_ = x;
        this.f_20905_ = y;
        this.f_20906_ = z;
        this.f_20907_ = yRot;
        this.f_20908_ = xRot;
        this.f_20903_ = steps;
    }

    public void m_6541_(float yHeadRot, int steps) {
        this.f_20933_ = yHeadRot;
        this.f_20934_ = steps;
    }

    // ---- NBT ----
    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", m_21223_());
        tag.m_128376_("HurtTime", (short) f_20916_);
        tag.m_128376_("DeathTime", (short) f_20919_);
        tag.m_128350_("AbsorptionAmount", m_6103_());
        tag.m_128365_("Attributes", attributes.m_22180_());
        if (!activeEffects.isEmpty()) {
            ListTag l = new ListTag();
            for (MobEffectInstance i : activeEffects.values()) l.add(i.m_19555_(new CompoundTag()));
            tag.m_128365_("ActiveEffects", l);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        m_7911_(tag.m_128457_("AbsorptionAmount"));
        if (tag.m_128425_("Attributes", 9)) attributes.m_22168_(tag.m_128437_("Attributes", 10));
        if (tag.m_128425_("ActiveEffects", 9)) {
            ListTag l = tag.m_128437_("ActiveEffects", 10);
            for (int i = 0; i < l.size(); i++) {
                MobEffectInstance inst = MobEffectInstance.m_19560_(l.m_128728_(i));
                if (inst != null) activeEffects.put(inst.m_19544_(), inst);
            }
        }
        // Health is stored unclamped here, whereas Minecraft goes through setHealth and caps it at
        // maximum health, so a saved 30 with a maximum of 20 stays 30.
        if (tag.m_128425_("Health", 99)) f_19804_.m_135381_(f_20961_, tag.m_128457_("Health"));
        f_20916_ = tag.m_128448_("HurtTime");
        f_20919_ = tag.m_128448_("DeathTime");
    }
}
