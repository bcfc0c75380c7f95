// Stand-in for net.minecraft.world.item.TooltipFlag: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag f_256752_ = new Default(false);
    TooltipFlag f_256730_ = new Default(true);

    boolean m_7050_();

    record Default(boolean advanced) implements TooltipFlag {
        @Override
        public boolean m_7050_() {
            return advanced;
        }
    }
}
