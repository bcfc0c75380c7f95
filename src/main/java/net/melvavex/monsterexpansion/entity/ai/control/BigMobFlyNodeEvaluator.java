/*
 * Fly node evaluator whose footprint can be set from a mob's width and height. The block type from
 * the parent evaluation is returned unchanged.
 */
package net.melvavex.monsterexpansion.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.FlyNodeEvaluator;

public class BigMobFlyNodeEvaluator extends FlyNodeEvaluator {

    public void setEntitySize(float width, float height) {
        // Each dimension is floored after adding one: width 2.5 gives floor(3.5) = 3.
        this.f_77315_ = Mth.m_14143_(width + 1.0f);
        this.f_77316_ = Mth.m_14143_(height + 1.0f);
        this.f_77317_ = Mth.m_14143_(width + 1.0f);
    }

    @Override
    public BlockPathTypes m_7209_(BlockGetter level, int x, int y, int z, Mob mob) {
        BlockPathTypes type = super.m_7209_(level, x, y, z, mob);

        if (type != BlockPathTypes.OPEN) {
            if (type == BlockPathTypes.WALKABLE) {

            }
        }

        return type;
    }
}
