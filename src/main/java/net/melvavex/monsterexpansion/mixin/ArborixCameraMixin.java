/*
 * Changes the third-person camera distance while the shadowed entity's m_20202_() is an
 * ArborixEntity. In that case the distance that setup asks for is replaced by 8, and getMaxZoom
 * then works out its own limit. It walks from the camera position backwards along the stored
 * direction vector and stops at the first block collision shape below one unit above the entity's
 * m_20186_(), so higher blocks never shorten the view. The two injections depend on each other:
 * the 8 from the first becomes startingDistance in the second.
 */
package net.melvavex.monsterexpansion.mixin;

import net.minecraft.client.Camera;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Camera.class)
public class ArborixCameraMixin {

    @Shadow private Entity f_90551_;
    @Shadow private BlockGetter f_90550_;
    @Shadow private Vec3 f_90552_;
    @Shadow private Vector3f f_90554_;

    /**
     * Only argument 0 of the getMaxZoom call inside setup is replaced; the value still passes
     * through getMaxZoom, where customMountZoom can shorten it.
     */
    @ModifyArg(
            method = "setup",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/Camera;getMaxZoom(D)D"),
            index = 0
    )
    private double increaseMountCameraDistance(double defaultDistance) {
        if (this.f_90551_ != null && this.f_90551_.m_20202_() instanceof ArborixEntity) {
            return 8;
        }
        return defaultDistance;
    }

    @Inject(method = "getMaxZoom(D)D", at = @At("HEAD"), cancellable = true)
    private void customMountZoom(double startingDistance, CallbackInfoReturnable<Double> cir) {
        if (this.f_90551_ != null && this.f_90551_.m_20202_() instanceof ArborixEntity) {
            // For example, an entity whose m_20186_() is 64.0 gives 65.0, so block positions with
            // m_123342_() of 65 or more are ignored in the walk below.
            double thresholdY = this.f_90551_.m_20186_() + 1.0D;

            Vec3 targetPos = new Vec3(
                    this.f_90552_.f_82479_ - (double) this.f_90554_.x() * startingDistance,
                    this.f_90552_.f_82480_ - (double) this.f_90554_.y() * startingDistance,
                    this.f_90552_.f_82481_ - (double) this.f_90554_.z() * startingDistance
            );

            HitResult hitResult = BlockGetter.m_151361_(
                    this.f_90552_,
                    targetPos,
                    this.f_90552_,
                    (context, pos) -> {
                        if (pos.m_123342_() >= thresholdY) {
                            return null;
                        }

                        BlockState state = this.f_90550_.m_8055_(pos);

                        VoxelShape shape = state.m_60771_(this.f_90550_, pos, CollisionContext.m_82750_(this.f_90551_));
                        // Blocks with an empty collision shape are passed over, just like blocks
                        // above the threshold.
                        if (shape.m_83281_()) {
                            return null;
                        }

                        return shape.m_83220_(this.f_90552_, targetPos, pos);
                    },
                    context -> BlockHitResult.m_82426_(targetPos, Direction.UP, BlockPos.m_274446_(targetPos))
            );

            // When nothing is hit, the whole starting distance is kept, which is 8 when it came
            // through setup.
            if (hitResult == null || hitResult.m_6662_() == HitResult.Type.MISS) {
                cir.setReturnValue(startingDistance);
                return;
            }

            double groundDistance = hitResult.m_82450_().m_82554_(this.f_90552_);
            // A 0.1 margin keeps the camera just short of the hit; e.g. a hit 5.0 away gives 4.9,
            // and one 0.05 away clamps to 0.
            cir.setReturnValue(Math.max(0.0D, groundDistance - 0.1D));
        }
    }
}
