// Stand-in for net.minecraft.world.level.pathfinder.NodeEvaluator: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.pathfinder;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.PathNavigationRegion;

public abstract class NodeEvaluator {
    protected PathNavigationRegion f_77312_;
    protected Mob f_77313_;
    protected final Map<Integer, Node> f_77314_ = new HashMap<>();
    protected int f_77315_;
    protected int f_77316_;
    protected int f_77317_;
    protected boolean f_77318_;
    protected boolean f_77319_;
    protected boolean f_77320_;
    protected boolean f_254676_;

    public void m_6028_(PathNavigationRegion region, Mob mob) {
        this.f_77312_ = region;
        this.f_77313_ = mob;
        this.f_77314_.clear();
        this.f_77315_ = Mth.m_14143_(mob.m_20205_() + 1.0F);
        this.f_77316_ = Mth.m_14143_(mob.m_20206_() + 1.0F);
        this.f_77317_ = Mth.m_14143_(mob.m_20205_() + 1.0F);
    }

    public void m_6802_() {
        this.f_77312_ = null;
        this.f_77313_ = null;
    }

    protected Node m_5676_(BlockPos pos) {
        return m_77349_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    protected Node m_77349_(int x, int y, int z) {
        return f_77314_.computeIfAbsent(Node.m_77295_(x, y, z), k -> new Node(x, y, z));
    }

    public abstract Node m_7171_();

    public abstract Target m_7568_(double x, double y, double z);

    protected Target m_230616_(Node node) {
        return new Target(node);
    }

    public abstract int m_6065_(Node[] out, Node node);

    public abstract BlockPathTypes m_7209_(BlockGetter level, int x, int y, int z, Mob mob);

    public abstract BlockPathTypes m_8086_(BlockGetter level, int x, int y, int z);

    public void m_77351_(boolean v) {
        f_77318_ = v;
    }

    public void m_77355_(boolean v) {
        f_77319_ = v;
    }

    public void m_77358_(boolean v) {
        f_77320_ = v;
    }

    public void m_254850_(boolean v) {
        f_254676_ = v;
    }



    public boolean m_77361_() {
        return f_77320_;
    }

}
