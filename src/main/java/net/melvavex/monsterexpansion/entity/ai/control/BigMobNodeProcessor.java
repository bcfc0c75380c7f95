/*
 * Extends the walking node evaluator for wide mobs. Every neighbor candidate gets extra cost in
 * proportion to its sideways distance from the straight line between the recorded start and goal,
 * so among similar routes the straighter one costs less. The start comes from the last m_7171_
 * call and the goal from the last m_7568_ call; before the first goal, no bias is added. The
 * footprint is set from the mob's width and height. When the center column fails a check, the
 * start-node search tries the bounding-box corners.
 */
package net.melvavex.monsterexpansion.entity.ai.control;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.level.pathfinder.Target;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;
import net.minecraft.world.phys.AABB;

/**
 * Walk-node evaluator that biases the path toward the direct line between
 * start and target so a large mob picks routes suited to its footprint.
 */
public class BigMobNodeProcessor extends WalkNodeEvaluator {
    /** Small additive weight nudging nodes toward the direct start-target line. */
    private static final float LINE_BIAS_STRENGTH = 0.02F;

    /**
     * Start of the bias line: the entity's X and Z when the start node was last computed.
     */
    private double lineStartX;
    private double lineStartZ;
    /**
     * End of the bias line, taken from the last target request.
     */
    private double lineGoalX;
    private double lineGoalZ;

    /**
     * Sets the node footprint from the mob's bounding box size.
     */
    public void setEntitySize(float width, float height) {
        // Width is used for both horizontal dimensions, so the footprint is square; each value is
        // turned into whole blocks through Mth.m_14143_.
        this.f_77315_ = Mth.m_14143_(width);
        this.f_77316_ = Mth.m_14143_(height);
        this.f_77317_ = Mth.m_14143_(width);
    }

    /**
     * Stays false until the first goal is set, so nodes built before that carry no bias.
     */
    private boolean hasLine = false;

    @Override
    public Target m_7568_(double x, double y, double z) {
        this.lineGoalX = x;
        this.lineGoalZ = z;
        this.hasLine = true;
        return super.m_7568_(x, y, z);
    }

    /**
     * Adds the node's distance from the start-goal line times 0.02 to its cost field. Example: for
     * a line from (0,0) to (10,0), the node at block (3,2) has center (3.5,2.5). The cross product
     * is 10*2.5 = 25; divided by length 10 that gives 2.5, so the cost rises by 0.05.
     */
    private void applyLineBias(Node node) {
        if (node == null || !hasLine) return;
        double dirX = this.lineGoalX - this.lineStartX;
        double dirZ = this.lineGoalZ - this.lineStartZ;
        double lineLengthSqr = dirX * dirX + dirZ * dirZ;
        // A start and goal under 0.01 blocks apart give no direction, so the method returns
        // instead of dividing by a near-zero length.
        if (lineLengthSqr < 1e-4) return;

        // The half-block offset measures from the block's center.
        double toNodeX = (double) node.f_77271_ + 0.5 - this.lineStartX;
        double toNodeZ = (double) node.f_77273_ + 0.5 - this.lineStartZ;
        // The 2D cross product's magnitude over the line length is the distance from the infinite
        // line, so nodes past the goal or behind the start are measured only sideways.
        double cross = dirX * toNodeZ - dirZ * toNodeX;
        double perpDistance = Math.abs(cross) / Math.sqrt(lineLengthSqr);
        node.f_77281_ += (float) (perpDistance * LINE_BIAS_STRENGTH);
    }

    /**
     * Collects the eight neighbors, adding the line bias to each candidate
     * before it is validated.
     */
    @Override
    public int m_6065_(Node[] neighbors, Node node) {
        int i = 0;
        int stepUp = 0;
        // The path types above and at the node decide whether stepping up is allowed.
        BlockPathTypes ceilingType = this.m_77567_(this.f_77313_, node.f_77271_, node.f_77272_ + 1, node.f_77273_);
        BlockPathTypes floorType = this.m_77567_(this.f_77313_, node.f_77271_, node.f_77272_, node.f_77273_);

        // Step-up is at least one block, derived from the step height. It stays zero when the
        // mob's value for the type above is negative or the floor is sticky honey.
        if (this.f_77313_.m_21439_(ceilingType) >= 0.0F && floorType != BlockPathTypes.STICKY_HONEY) {
            stepUp = Mth.m_14143_(Math.max(1.0F, this.f_77313_.getStepHeight()));
        }

        double floorLevel = m_142213_(new BlockPos(node.f_77271_, node.f_77272_, node.f_77273_));

        Node south = m_164725_(node.f_77271_, node.f_77272_, node.f_77273_ + 1, stepUp, floorLevel, Direction.SOUTH, floorType);
        // The bias goes on before validation, so accepted nodes carry it; rejected ones are simply
        // not added to the array.
        applyLineBias(south);
        if (this.m_77626_(south, node)) {
            neighbors[i++] = south;
        }

        Node west = m_164725_(node.f_77271_ - 1, node.f_77272_, node.f_77273_, stepUp, floorLevel, Direction.WEST, floorType);
        applyLineBias(west);
        if (this.m_77626_(west, node)) {
            neighbors[i++] = west;
        }

        Node east = m_164725_(node.f_77271_ + 1, node.f_77272_, node.f_77273_, stepUp, floorLevel, Direction.EAST, floorType);
        applyLineBias(east);
        if (this.m_77626_(east, node)) {
            neighbors[i++] = east;
        }

        Node north = m_164725_(node.f_77271_, node.f_77272_, node.f_77273_ - 1, stepUp, floorLevel, Direction.NORTH, floorType);
        applyLineBias(north);
        if (this.m_77626_(north, node)) {
            neighbors[i++] = north;
        }

        // Each diagonal is accepted only through m_77629_, which receives the two orthogonal
        // neighbors it passes between; that is why all four cardinal nodes are built first.
        Node northWest = m_164725_(node.f_77271_ - 1, node.f_77272_, node.f_77273_ - 1, stepUp, floorLevel, Direction.NORTH, floorType);
        applyLineBias(northWest);
        if (this.m_77629_(node, west, north, northWest)) {
            neighbors[i++] = northWest;
        }

        Node northEast = m_164725_(node.f_77271_ + 1, node.f_77272_, node.f_77273_ - 1, stepUp, floorLevel, Direction.NORTH, floorType);
        applyLineBias(northEast);
        if (this.m_77629_(node, east, north, northEast)) {
            neighbors[i++] = northEast;
        }

        Node southWest = m_164725_(node.f_77271_ - 1, node.f_77272_, node.f_77273_ + 1, stepUp, floorLevel, Direction.SOUTH, floorType);
        applyLineBias(southWest);
        if (this.m_77629_(node, west, south, southWest)) {
            neighbors[i++] = southWest;
        }

        Node southEast = m_164725_(node.f_77271_ + 1, node.f_77272_, node.f_77273_ + 1, stepUp, floorLevel, Direction.SOUTH, floorType);
        applyLineBias(southEast);
        if (this.m_77629_(node, east, south, southEast)) {
            neighbors[i++] = southEast;
        }

        // Number of filled slots; array entries from index i on are left as they were.
        return i;
    }

    /** Start point: capture the entity position as the start of the line bias. */
    @Override
    public Node m_7171_() {
        // Records the line start before the start-node search, so every later neighbor is biased
        // against this search's origin.
        this.lineStartX = this.f_77313_.m_20185_();
        this.lineStartZ = this.f_77313_.m_20189_();
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        int i = this.f_77313_.m_146904_();
        BlockState blockstate = this.f_77312_.m_8055_(mutablePos.m_122169_(this.f_77313_.m_20185_(), i, this.f_77313_.m_20189_()));
        // If the mob cannot stand on the fluid at its feet, the Y comes from climbing water,
        // rounding on ground, or scanning down. Otherwise it rises to the fluid's top.
        if (!this.f_77313_.m_203441_(blockstate.m_60819_())) {
            if (this.m_77361_() && this.f_77313_.m_20069_()) {
                while (true) {
                    // Rises until a block is neither the water block nor a water source, then
                    // steps back to the last water level.
                    if (!blockstate.m_60713_(Blocks.f_49990_) && blockstate.m_60819_() != Fluids.f_76193_.m_76068_(false)) {
                        --i;
                        break;
                    }
                    ++i;
                    blockstate = this.f_77312_.m_8055_(mutablePos.m_122169_(this.f_77313_.m_20185_(), i, this.f_77313_.m_20189_()));
                }
            } else if (this.f_77313_.m_20096_()) {
                // On the ground, floor(y + 0.5) rounds the feet Y to the nearest block.
                i = Mth.m_14107_(this.f_77313_.m_20186_() + 0.5D);
            } else {
                BlockPos blockpos;
                // Walks down through air or land-passable blocks, stopping at the world's minimum
                // height, and then takes the block above where it stopped.
                for(blockpos = this.f_77313_.m_20183_();
                    (this.f_77312_.m_8055_(blockpos).m_60795_() ||
                        this.f_77312_.m_8055_(blockpos).m_60647_(this.f_77312_, blockpos,
                            PathComputationType.LAND)) && blockpos.m_123342_() > this.f_77313_.m_9236_().m_141937_();
                    blockpos = blockpos.m_7495_()) {
                }

                i = blockpos.m_7494_().m_123342_();
            }
        } else {
            // Rises through fluid the mob can stand on, then uses the last fluid level.
            while (this.f_77313_.m_203441_(blockstate.m_60819_())) {
                ++i;
                blockstate = this.f_77312_.m_8055_(mutablePos.m_122169_(this.f_77313_.m_20185_(), i, this.f_77313_.m_20189_()));
            }

            --i;
        }

        BlockPos centerPos = this.f_77313_.m_20183_();
        // If the center column at the found Y fails m_262494_, the four horizontal corners of the
        // bounding box are tried.
        if (!this.m_262494_(mutablePos.m_122178_(centerPos.m_123341_(), i, centerPos.m_123343_()))) {
            AABB aabb = this.f_77313_.m_20191_();
            double[][] corners = {
                {aabb.f_82288_, aabb.f_82290_},
                {aabb.f_82288_, aabb.f_82293_},
                {aabb.f_82291_, aabb.f_82290_},
                {aabb.f_82291_, aabb.f_82293_}
            };
            BlockPos.MutableBlockPos bestCorner = null;
            double bestDistSqr = Double.MAX_VALUE;

            for (double[] corner : corners) {
                BlockPos.MutableBlockPos candidate = new BlockPos.MutableBlockPos();
                candidate.m_122169_(corner[0], i, corner[1]);
                if (this.m_262494_(candidate)) {
                    double dx = corner[0] - this.f_77313_.m_20185_();
                    double dz = corner[1] - this.f_77313_.m_20189_();
                    double distSqr = dx * dx + dz * dz;
                    // The strict comparison keeps the earliest corner on ties. With a box centered
                    // on the entity, all four distances are equal, so the first passing corner in
                    // array order wins.
                    if (distSqr < bestDistSqr) {
                        bestDistSqr = distSqr;
                        bestCorner = candidate;
                    }
                }
            }

            if (bestCorner != null) {
                return this.m_230631_(bestCorner);
            }
        }

        // Used when the center passes the check or no corner does.
        return this.m_230631_(new BlockPos(centerPos.m_123341_(), i, centerPos.m_123343_()));
    }
}
