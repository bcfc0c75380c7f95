// Stand-in for net.minecraft.world.entity.projectile.AbstractArrow: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Flies with gravity 0.05; damages the entity it hits by speed times base damage; sticks in blocks. */
public abstract class AbstractArrow extends Projectile {
    public boolean f_36703_;
    public int f_36704_;
    protected int f_36706_;
    private int life;
    private double baseDamage = 2.0;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) {
        this(type, level);
        m_6034_(x, y, z);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), level);
        m_5602_(shooter);
    }



    protected abstract ItemStack m_7941_();

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_36706_ > 0) f_36706_--;
        if (f_36703_) {
            f_36704_++;
            if (!m_9236_().f_46443_ && ++life >= 1200) m_146870_();
            if (!m_9236_().m_8055_(stuckIn).m_280296_()) {
                f_36703_ = false;
                f_36704_ = 0;
            }
            return;
        }
        f_36704_ = 0;
        Vec3 pos = m_20182_();
        Vec3 v = m_20184_();
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS && !m_213877_()) m_6532_(hit);
        if (m_213877_() || f_36703_) return;
        v = m_20184_();
        m_37283_();
        float drag = m_20069_() ? 0.6F : 0.99F;
        m_20256_(v.m_82490_(drag));
        if (!m_20068_()) m_20334_(m_20184_().f_82479_, m_20184_().f_82480_ - 0.05, m_20184_().f_82481_);
        m_6034_(pos.f_82479_ + v.f_82479_, pos.f_82480_ + v.f_82480_, pos.f_82481_ + v.f_82481_);
    }

    private net.minecraft.core.BlockPos stuckIn = net.minecraft.core.BlockPos.f_121853_;

    @Override
    protected void m_5790_(EntityHitResult hit) {
        Entity target = hit.m_82443_();
        float speed = (float) m_20184_().m_82553_();
        // No critical-hit bonus is added to this damage here, unlike Minecraft, where a critical
        // arrow adds a random extra amount on top of the rounded-up speed times base damage.
        int dmg = Mth.m_14165_(Mth.m_14008_(speed * baseDamage, 0.0, 2.147483647E9));
        Entity owner = m_19749_();
        var source = m_269291_().arrow(this, owner == null ? this : owner);
        if (target.m_6469_(source, (float) dmg)) {
            if (target instanceof LivingEntity l) m_7761_(l);
            // The arrow is always removed after a damaging hit here, unlike Minecraft, where an
            // arrow with piercing left goes on through.
            m_146870_();
        } else {
            m_20256_(m_20184_().m_82490_(-0.1));
            m_146922_(m_146908_() + 180.0F);
        }
    }

    protected void m_7761_(LivingEntity target) {
    }

    @Override
    protected void m_8060_(BlockHitResult hit) {
        Vec3 d = hit.m_82450_().m_82492_(m_20185_(), m_20186_(), m_20189_());
        m_20256_(d);
        Vec3 back = d.m_82541_().m_82490_(0.05);
        m_6034_(m_20185_() + d.f_82479_ - back.f_82479_, m_20186_() + d.f_82480_ - back.f_82480_, m_20189_() + d.f_82481_ - back.f_82481_);
        m_20256_(Vec3.f_82478_);
        this.stuckIn = hit.m_82425_();
        this.f_36703_ = true;
        this.f_36706_ = 7;
    }

    @Override
    public void m_6123_(Player player) {
        if (!m_9236_().f_46443_ && f_36703_ && f_36706_ <= 0 && m_142470_(player)) m_146870_();
    }

    protected boolean m_142470_(Player player) {
        // Any player may pick the arrow up here, since the stub checks no pickup rule, unlike
        // Minecraft, where an arrow marked disallowed or creative-only isn't added to a survival
        // player's inventory.
        return player.m_150109_().m_36054_(m_7941_());
    }

    /**
     * Empty here, unlike Minecraft, which registers the arrow's synced flags and pierce level at
     * this point.
     */
    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("inGround", f_36703_);
        tag.m_128347_("damage", baseDamage);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        f_36703_ = tag.m_128471_("inGround");
        if (tag.m_128425_("damage", 99)) baseDamage = tag.m_128459_("damage");
    }
}
