// Stand-in for net.minecraft.world.level.block.Blocks: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers only these blocks, under minecraft names as the class loads, and sets only strength,
 * light, collision, replace, liquid and push settings; sounds and map colors stay at the
 * Properties defaults, and stone has no tool requirement, unlike the game.
 */
public class Blocks {
    public static final Block f_50016_ = register("air", new Block(props().m_60910_().m_280170_().air()));
    public static final Block f_50069_ = register("stone", new Block(props().m_60913_(1.5F, 6.0F)));
    public static final Block f_49990_ = register("water", new LiquidBlock(Fluids.f_76193_, props().m_60910_().m_280170_().m_278788_().m_60978_(100.0F)));
    public static final Block f_49991_ = register("lava", new LiquidBlock(Fluids.f_76195_, props().m_60910_().m_280170_().m_278788_().m_60978_(100.0F).m_60953_(15)));
    public static final Block f_49999_ = register("oak_log", new Block(props().m_60978_(2.0F)));
    public static final Block f_50000_ = register("spruce_log", new Block(props().m_60978_(2.0F)));
    public static final Block f_50001_ = register("birch_log", new Block(props().m_60978_(2.0F)));
    public static final Block f_49997_ = register("coal_ore", new Block(props().m_60913_(3.0F, 3.0F)));
    public static final Block f_50353_ = register("coal_block", new Block(props().m_60913_(5.0F, 6.0F)));
    public static final Block f_50077_ = register("tnt", new Block(props().m_60978_(0.0F)));
    public static final Block f_50083_ = register("fire", new Block(props().m_60910_().m_280170_().m_60953_(15).m_278166_(PushReaction.DESTROY)));
    public static final Block f_50084_ = register("soul_fire", new Block(props().m_60910_().m_280170_().m_60953_(10).m_278166_(PushReaction.DESTROY)));
    public static final Block f_50128_ = register("cactus", new Block(props().m_60978_(0.4F)));
    public static final Block f_50126_ = register("ice", new Block(props().m_60978_(0.5F).m_60955_()));
    public static final Block f_50354_ = register("packed_ice", new Block(props().m_60978_(0.5F)));
    public static final Block f_50449_ = register("frosted_ice", new Block(props().m_60978_(0.5F).m_60955_()));
    public static final Block f_50450_ = register("magma_block", new Block(props().m_60978_(0.5F).m_60953_(3)));
    public static final Block f_50685_ = register("sweet_berry_bush", new Block(props().m_60910_().m_60978_(0.0F).m_278166_(PushReaction.DESTROY)));
    public static final Block f_152480_ = register("light", new LightBlock(props().m_60910_().m_280170_().m_60978_(-1.0F)));

    private static BlockBehaviour.Properties props() {
        return BlockBehaviour.Properties.m_284310_();
    }

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
