/*
 * Carries one BlockState as the options of ModParticles.DUST. It moves as a bare block state
 * through CODEC, as text through DESERIALIZER.m_5739_, and as a single buffer value written by
 * m_7711_ and read back by m_6507_. m_5942_ gives the text form: the type key and the state,
 * separated by a space.
 */
package net.melvavex.monsterexpansion.particles.options;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;

import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.melvavex.monsterexpansion.particles.ModParticles;

public class DustParticleOptions implements ParticleOptions {

    public static final Codec<DustParticleOptions> CODEC = BlockState.f_61039_.xmap(DustParticleOptions::new, DustParticleOptions::getBlockState);
    public static final ParticleOptions.Deserializer<DustParticleOptions> DESERIALIZER = new Deserializer<DustParticleOptions>() {
        @Override
        public DustParticleOptions m_5739_(ParticleType<DustParticleOptions> pParticleType, StringReader pStringReader) throws CommandSyntaxException {
            pStringReader.expect(' ');
            return new DustParticleOptions(BlockStateParser.m_234691_(BuiltInRegistries.f_256975_.m_255303_(), pStringReader, false).f_234748_());
        }

        @Override
        public DustParticleOptions m_6507_(ParticleType<DustParticleOptions> pParticleType, FriendlyByteBuf pBuffer) {
            return new DustParticleOptions(Block.m_49803_(pBuffer.m_130242_()));
        }
    };

    /**
     * Set once in the constructor; every serializer path in this class reads or writes this same
     * state.
     */
    private final BlockState blockState;

    public DustParticleOptions(BlockState blockState) {
        this.blockState = blockState;
    }

    @Override
    public void m_7711_(FriendlyByteBuf pBuffer) {
        // Block.m_49956_ here and Block.m_49803_ in m_6507_ form a pair, so a state written here
        // is rebuilt from the same value on the reading side.
        pBuffer.m_130130_(Block.m_49956_(this.blockState));
    }

    @Override
    public String m_5942_() {
        return BuiltInRegistries.f_257034_.m_7981_(this.m_6012_()) + " " + BlockStateParser.m_116769_(this.blockState);
    }

    @Override
    public ParticleType<?> m_6012_() {
        return ModParticles.DUST.get();
    }

    public BlockState getBlockState() {
        return this.blockState;
    }
}
