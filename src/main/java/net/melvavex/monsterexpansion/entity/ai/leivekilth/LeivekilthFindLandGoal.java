/*
 * Steers LeivekilthEntity toward land while m_20069_() is true and it is not aerial. m_8056_ calls
 * findNearestLand once and, if it gets a position, asks m_21573_() to path there at speedModifier.
 * m_8037_ does nothing, so the goal lasts while that path is unfinished and the same conditions
 * hold. m_8041_ stops navigation, drops the target and sets findCooldown to 40.
 */
package net.melvavex.monsterexpansion.entity.ai.leivekilth;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.melvavex.monsterexpansion.entity.custom.LeivekilthEntity;

public class LeivekilthFindLandGoal extends Goal {
    private final LeivekilthEntity leivekilth;
    private final double speedModifier;
    private BlockPos targetLandPos;
    /**
     * Counted down only inside m_8036_, and only while the water and aerial checks pass, so the 40
     * counts such checks; it stays frozen outside water.
     */
    private int findCooldown = 0;
    
    public LeivekilthFindLandGoal(LeivekilthEntity pLeivekilth, double pSpeedModifier) {
        this.leivekilth = pLeivekilth;
        this.speedModifier = pSpeedModifier;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }
    
    @Override
    public boolean m_8036_() {
        if (this.leivekilth.m_20069_() && !leivekilth.isAerial()) {
            // Add a small cooldown to prevent constant recalculation
            if (findCooldown > 0) {
                findCooldown--;
                return false;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public boolean m_8045_() {
        return targetLandPos != null && 
               !this.leivekilth.m_21573_().m_26571_() && 
               this.leivekilth.m_20069_() && 
               !leivekilth.isAerial();
    }
    
    @Override
    public void m_8056_() {
        // Find nearest land once and store it
        targetLandPos = leivekilth.findNearestLand();
        // If findNearestLand returns null, no path is set, and m_8045_ returns false because it
        // requires targetLandPos.
        if (targetLandPos != null) {
            this.leivekilth.m_21573_().m_26519_(
                targetLandPos.m_123341_(), 
                targetLandPos.m_123342_(), 
                targetLandPos.m_123343_(), 
                this.speedModifier
            );
        }
    }
    
    @Override
    public void m_8041_() {
        this.leivekilth.m_21573_().m_26573_();
        this.targetLandPos = null;
        // Set cooldown before searching for land again
        this.findCooldown = 40; // 2 seconds at 20 ticks per second
    }
    
    @Override
    public void m_8037_() {
        // Don't do anything here - the start method already set the path
    }
    
    @Override
    public boolean m_183429_() {
        return false;
    }
}
