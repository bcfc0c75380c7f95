// Stand-in for net.minecraft.world.entity.Mob: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

/**
 * Imitates the game's base class for AI-driven mobs, holding goal selectors, movement controls,
 * navigation, target and equipment slots for the mod to compile and run against.
 */
public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_;
    public final GoalSelector f_21346_;
    protected LookControl f_21365_;
    protected MoveControl f_21342_;
    protected JumpControl f_21343_;
    protected PathNavigation f_21344_;
    private final Sensing sensing;
    private LivingEntity target;
    private boolean persistenceRequired;
    private final ItemStack[] handItems = {ItemStack.f_41583_, ItemStack.f_41583_};
    private final ItemStack[] armorItems = {ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_};
    private final Map<BlockPathTypes, Float> pathfindingMalus = new EnumMap<>(BlockPathTypes.class);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21345_ = new GoalSelector();
        this.f_21346_ = new GoalSelector();
        this.f_21365_ = new LookControl(this);
        this.f_21342_ = new MoveControl(this);
        this.f_21343_ = new JumpControl(this);
        this.f_21344_ = m_6037_(level);
        this.sensing = new Sensing(this);
        if (level != null && !level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0).m_22266_(Attributes.f_22282_);
    }

    protected void m_8099_() {
    }

    protected PathNavigation m_6037_(Level level) {
        return new GroundPathNavigation(this, level);
    }

    public PathNavigation m_21573_() {
        return f_21344_;
    }

    public MoveControl m_21566_() {
        return m_20159_() && m_20202_() instanceof Mob m ? m.m_21566_() : f_21342_;
    }

    public LookControl m_21563_() {
        return f_21365_;
    }

    public JumpControl m_21569_() {
        return f_21343_;
    }

    public Sensing m_21574_() {
        return sensing;
    }

    public float m_21439_(BlockPathTypes type) {
        Float f = pathfindingMalus.get(type);
        return f == null ? type.m_77124_() : f;
    }

    public void m_21441_(BlockPathTypes type, float malus) {
        pathfindingMalus.put(type, malus);
    }

    @Nullable
    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(@Nullable LivingEntity newTarget) {
        LivingChangeTargetEvent ev = new LivingChangeTargetEvent(this, newTarget);
        if (!MinecraftForge.EVENT_BUS.post(ev)) this.target = ev.getNewTarget();
    }

    public boolean m_203441_(net.minecraft.world.level.material.FluidState fluid) {
        return false;
    }



    /**
     * Always 3 in this stub; the real Mob returns 3 only when it has no target, and otherwise
     * raises the limit with health and difficulty.
     */
    public int m_6056_() {
        return 3;
    }

    /**
     * Always true here, unlike the real Mob, which checks the position against its home
     * restriction radius.
     */
    public boolean m_21444_(BlockPos pos) {
        return true;
    }

    public void m_21530_() {
        persistenceRequired = true;
    }


    public void m_21564_(float v) {
        this.f_20902_ = v;
    }

    public void m_21567_(float v) {
        this.f_20901_ = v;
    }

    public void m_21570_(float v) {
        this.f_20900_ = v;
    }

    @Override
    public void m_7910_(float s) {
        super.m_7910_(s);
        m_21564_(s);
    }

    public int m_8132_() {
        return 40;
    }

    public int m_8085_() {
        return 75;
    }

    public int m_21529_() {
        return 10;
    }


    protected void m_8024_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_ && f_19797_ % 5 == 0) m_8022_();
    }

    /** Moving, jumping and looking goals are held while another mob steers this one. */
    protected void m_8022_() {
        boolean free = !(m_6688_() instanceof Mob);
        f_21345_.m_25360_(net.minecraft.world.entity.ai.goal.Goal.Flag.MOVE, free);
        f_21345_.m_25360_(net.minecraft.world.entity.ai.goal.Goal.Flag.JUMP, free);
        f_21345_.m_25360_(net.minecraft.world.entity.ai.goal.Goal.Flag.LOOK, free);
    }

    @Override
    protected void m_6140_() {
        this.f_20891_++;
        sensing.m_26789_();
        var server = m_20194_();
        int i = (server == null ? f_19797_ : server.m_129921_()) + m_19879_();
        if (i % 2 != 0 && f_19797_ > 1) {
            f_21346_.m_186081_(false);
            f_21345_.m_186081_(false);
        } else {
            f_21346_.m_25373_();
            f_21345_.m_25373_();
        }
        f_21344_.m_7638_();
        m_8024_();
        f_21342_.m_8126_();
        f_21365_.m_8128_();
        f_21343_.m_8124_();
    }

    @Override
    protected boolean m_6107_() {
        return super.m_6107_();
    }

    public boolean m_7327_(Entity target) {
        float dmg = (float) m_21133_(Attributes.f_22281_);
        float kb = (float) m_21133_(Attributes.f_22282_);
        if (target instanceof LivingEntity l) dmg += EnchantmentHelper.m_44833_(m_21205_(), l.m_6336_());
        boolean hit = target.m_6469_(m_269291_().m_269333_(this), dmg);
        if (hit) {
            if (kb > 0.0F && target instanceof LivingEntity l) {
                float r = m_146908_() * ((float) Math.PI / 180F);
                l.m_147240_(kb * 0.5F, Math.sin(r), -Math.cos(r));
                m_20256_(m_20184_().m_82542_(0.6, 1.0, 0.6));
            }
            m_21335_(target);
        }
        return hit;
    }

    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (!m_6084_()) return InteractionResult.PASS;
        return m_6071_(player, hand);
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /**
     * Returns the group data untouched; the real Mob also randomizes follow range and
     * left-handedness during this step.
     */
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        return data;
    }

    public boolean m_5545_(LevelAccessor level, MobSpawnType reason) {
        return true;
    }

    public static boolean m_217057_(EntityType<? extends Mob> type, LevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        return level.m_8055_(pos.m_7495_()).m_280296_();
    }

    // ---- equipment ----
    @Override
    public Iterable<ItemStack> m_6168_() {
        return Arrays.asList(armorItems);
    }


    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return slot.m_20743_() == EquipmentSlot.Type.HAND ? handItems[slot.m_20749_()] : armorItems[slot.m_20749_()];
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot.m_20743_() == EquipmentSlot.Type.HAND) handItems[slot.m_20749_()] = stack;
        else armorItems[slot.m_20749_()] = stack;
    }

    /**
     * Always right-handed in this stub, whereas the real Mob returns left for left-handed mobs.
     */
    @Override
    public HumanoidArm m_5737_() {
        return HumanoidArm.RIGHT;
    }

    /**
     * Only the persistence flag is written here, while the real Mob also saves equipment, drop
     * chances and other state; loading below likewise reads only that flag.
     */
    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        persistenceRequired = tag.m_128471_("PersistenceRequired");
    }
}
