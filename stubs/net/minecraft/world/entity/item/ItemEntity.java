// Stand-in for net.minecraft.world.entity.item.ItemEntity: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A dropped stack: falls, slides, is picked up by touching players once its delay is over, despawns after 6000 ticks. */
public class ItemEntity extends Entity {
    private static final EntityDataAccessor<ItemStack> DATA_ITEM = SynchedEntityData.m_135353_(ItemEntity.class, EntityDataSerializers.f_135033_);
    private int age;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        m_146922_(f_19796_.m_188501_() * 360.0F);
        m_20334_(f_19796_.m_188500_() * 0.2 - 0.1, 0.2, f_19796_.m_188500_() * 0.2 - 0.1);
        m_32045_(stack);
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(DATA_ITEM, ItemStack.f_41583_);
    }

    public ItemStack m_32055_() {
        return f_19804_.m_135370_(DATA_ITEM);
    }

    public void m_32045_(ItemStack stack) {
        f_19804_.m_135381_(DATA_ITEM, stack);
    }

    public void m_32010_(int delay) {
        this.pickupDelay = delay;
    }



    @Override
    public void m_8119_() {
        if (m_32055_().m_41619_()) {
            m_146870_();
            return;
        }
        super.m_8119_();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0.0, -0.04, 0.0));
        m_6478_(MoverType.SELF, m_20184_());
        // A fixed 0.6 ground friction; Minecraft uses the friction of the block below, so ice
        // makes stacks slide farther there but not here.
        float f = m_20096_() ? 0.6F * 0.98F : 0.98F;
        Vec3 v = m_20184_().m_82542_(f, 0.98, f);
        if (m_20096_() && v.f_82480_ < 0.0) v = new Vec3(v.f_82479_, v.f_82480_ * -0.5, v.f_82481_);
        m_20256_(v);
        // Minecraft skips despawning for stacks whose age is -32768; here no age value exempts a
        // stack.
        if (!m_9236_().f_46443_ && ++age >= 6000) m_146870_();
    }

    @Override
    public void m_6123_(Player player) {
        if (m_9236_().f_46443_ || pickupDelay > 0) return;
        ItemStack stack = m_32055_();
        int before = stack.m_41613_();
        if (player.m_150109_().m_36054_(stack) || stack.m_41613_() < before) {
            if (stack.m_41619_()) m_146870_();
            else m_32045_(stack);
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128376_("Age", (short) age);
        tag.m_128376_("PickupDelay", (short) pickupDelay);
        if (!m_32055_().m_41619_()) tag.m_128365_("Item", m_32055_().m_41739_(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        age = tag.m_128448_("Age");
        pickupDelay = tag.m_128448_("PickupDelay");
        m_32045_(ItemStack.m_41712_(tag.m_128469_("Item")));
    }
}
