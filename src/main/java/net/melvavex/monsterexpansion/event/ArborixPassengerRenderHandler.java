/*
 * Keeps riders of an Arborix fixed to its chest bone, both where the rider is drawn and, in first
 * person, where the local rider's camera sits. Both paths pose the Arborix model for the frame's
 * partial tick from its limb swing, interpolated yaws, head pitch and age. They then walk the same
 * bone chain through applyBoneTransform, from the model root through body and torso to the chest.
 * The render path adds that chain to the rider's own pose stack between opposite yaw rotations.
 * The camera path builds a fresh stack, takes its translation, turns it by body yaw and adds it to
 * the camera position through reflection.
 */
package net.melvavex.monsterexpansion.event;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.lang.reflect.Field;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.melvavex.monsterexpansion.entity.client.ArborixModel;
import net.melvavex.monsterexpansion.entity.client.ArborixRenderer;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "monsterexpansion", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ArborixPassengerRenderHandler {

    // Получаем доступ к полю f_90552_ (позиция камеры) в классе Camera через SRG-имя
    private static final Field cameraPositionField =
        ObfuscationReflectionHelper.findField(Camera.class, "f_90552_");

    /**
     * Fires before each living entity renders. Only entities whose vehicle is an Arborix drawn by
     * an ArborixRenderer are moved; all others render untouched.
     */
    @SubscribeEvent
    public static void onRenderPassenger(RenderLivingEvent.Pre<?, ?> event) {
        Entity entity = event.getEntity();

        // Если существо является пассажиром Арборикса
        if (entity.m_20202_() instanceof ArborixEntity arborix) {
            PoseStack poseStack = event.getPoseStack();
            
            // Получаем рендерер и модель Арборикса
            EntityRenderer<?> rawRenderer = Minecraft.m_91087_().m_91290_().m_114382_(arborix);
            if (rawRenderer instanceof ArborixRenderer renderer) {
                ArborixModel<ArborixEntity> model = renderer.m_7200_();

                float partialTick = event.getPartialTick();
                // Limb values are taken at the same partial tick as the yaws, so the pose matches
                // what is drawn this frame.
                float limbSwingAmount = arborix.f_267362_.m_267711_(partialTick);
                float limbSwing = arborix.f_267362_.m_267590_(partialTick);
                
                // Интерполированные значения поворотов для setupAnim в этом кадре
                float bodyYaw = Mth.m_14179_(partialTick, arborix.f_20884_, arborix.f_20883_);
                float headYaw = Mth.m_14179_(partialTick, arborix.f_20886_, arborix.f_20885_);
                // Head yaw relative to the body: a body yaw of 90 and a head yaw of 120 give 30.
                float netHeadYaw = headYaw - bodyYaw;
                float headPitch = Mth.m_14179_(partialTick, arborix.f_19860_, arborix.m_146909_());
                // Tick count plus the fraction, so tick 200 at partial 0.5 gives 200.5 and timed
                // animation runs smoothly between ticks.
                float ageInTicks = arborix.f_19797_ + partialTick;

                // Пересчитываем позы костей модели перед переносом пассажира к груди
                model.m_6839_(arborix, limbSwing, limbSwingAmount, partialTick);
                model.m_6973_(arborix, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

                // This is added to the rider's own pose stack, so the rest of the rider's render
                // is offset by the chest transform.
                applyChestBoneTransform(poseStack, model, arborix);
            }
        }
    }

    /**
     * Runs while camera angles are worked out for the frame, after the camera position has been
     * set, so the offset is added fresh each frame rather than building up.
     */
    @SubscribeEvent
    public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        Camera camera = event.getCamera();
        Entity cameraEntity = camera.m_90592_();

        // Проверяем игрока, сидящего на Арбориксе
        if (cameraEntity instanceof Player player && player.m_20202_() instanceof ArborixEntity arborix) {
            Minecraft mc = Minecraft.m_91087_();
            
            // Смещаем камеру ТОЛЬКО в режиме от первого лица!
            if (mc.f_91066_.m_92176_() != CameraType.FIRST_PERSON) {
                return;
            }

            EntityRenderer<?> rawRenderer = mc.m_91290_().m_114382_(arborix);
            if (rawRenderer instanceof ArborixRenderer renderer) {
                ArborixModel<ArborixEntity> model = renderer.m_7200_();

                // The event gives the partial tick as a double, but the model methods take floats.
                float partialTick = (float) event.getPartialTick();
                float limbSwingAmount = arborix.f_267362_.m_267711_(partialTick);
                float limbSwing = arborix.f_267362_.m_267590_(partialTick);
                
                // Интерполированные значения поворотов в этом кадре
                float bodyYaw = Mth.m_14179_(partialTick, arborix.f_20884_, arborix.f_20883_);
                float headYaw = Mth.m_14179_(partialTick, arborix.f_20886_, arborix.f_20885_);
                float netHeadYaw = headYaw - bodyYaw;
                float headPitch = Mth.m_14179_(partialTick, arborix.f_19860_, arborix.m_146909_());
                float ageInTicks = arborix.f_19797_ + partialTick;

                // Пересчитываем позы костей модели Арборикса
                model.m_6839_(arborix, limbSwing, limbSwingAmount, partialTick);
                model.m_6973_(arborix, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

                // Собираем матрицу трансформации от корня модели до кости груди
                PoseStack ps = new PoseStack();
                // 1/16, because model offsets are in sixteenths of a block, so an offset of 8
                // becomes 0.5.
                float scale = 0.0625F;

                // Проходим цепочку: корень, body, torso, chest
                applyBoneTransform(ps, model.m_142109_(), scale);
                applyBoneTransform(ps, model.m_142109_().m_171324_("body"), scale);
                applyBoneTransform(ps, model.m_142109_().m_171324_("body").m_171324_("torso"), scale);
                applyBoneTransform(ps, model.getChest(), scale);

                // Извлекаем локальное смещение кости груди
                Matrix4f mat = ps.m_85850_().m_252922_();
                // m30, m31 and m32 hold the built matrix's translation, which is the chest origin
                // in the Arborix's unturned model space. Bone rotations only change it by turning
                // the offsets that follow them.
                double dx = mat.m30();
                double dy = mat.m31();
                double dz = mat.m32();

                // Поворачиваем смещение по оси Y на угол корпуса Арборикса
                double yawRad = Math.toRadians(bodyYaw);
                double cosYaw = Math.cos(yawRad);
                double sinYaw = Math.sin(yawRad);

                // Turns the offset about the vertical axis by body yaw. At 90 degrees cos is 0 and
                // sin is 1, so (1, 0, 0) becomes (0, 0, 1); dy needs no turn.
                double worldX = dx * cosYaw - dz * sinYaw;
                double worldZ = dx * sinYaw + dz * cosYaw;

                // Смещаем позицию камеры через рефлексию
                try {
                    // The position field is reached through the Field found when the class loads.
                    // If access fails, the camera keeps its unshifted position for this frame.
                    Vec3 currentPos = (Vec3) cameraPositionField.get(camera);
                    cameraPositionField.set(camera, currentPos.m_82520_(worldX, dy, worldZ));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
    }

    /**
     * Uses the current body yaw, not an interpolated one. The opposite rotations around the chain
     * make its translations follow the Arborix's facing, while the closing rotation cancels the
     * yaw turn itself; the bone rotations inside the chain stay applied.
     */
    private static void applyChestBoneTransform(PoseStack poseStack, ArborixModel<?> model, ArborixEntity arborix) {
        // Позы костей уже пересчитаны в onRenderPassenger
        float bodyYaw = arborix.f_20883_;
        float scale = 0.0625F;

        // 1. Инвертируем вращение корпуса Арборикса
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-bodyYaw));

        // 2. Проходим цепочку костей
        applyBoneTransform(poseStack, model.m_142109_(), scale);
        applyBoneTransform(poseStack, model.m_142109_().m_171324_("body"), scale);
        applyBoneTransform(poseStack, model.m_142109_().m_171324_("body").m_171324_("torso"), scale);
        applyBoneTransform(poseStack, model.getChest(), scale);

        // 3. Возвращаем разворот
        poseStack.m_252781_(Axis.f_252436_.m_252977_(bodyYaw));
    }

    /**
     * Adds one bone's offset and then its three rotations to the stack. The second and third
     * offsets are negated to flip model axes, so 24 times -0.0625 gives -1.5. Zero values are
     * skipped, which leaves the result unchanged.
     */
    private static void applyBoneTransform(PoseStack poseStack, ModelPart bone, float scale) {
        if (bone.f_104200_ != 0.0F) {
            poseStack.m_252880_(bone.f_104200_ * scale, 0.0F, 0.0F);
        }
        if (bone.f_104201_ != 0.0F) {
            poseStack.m_252880_(0.0F, bone.f_104201_ * -scale, 0.0F);
        }
        if (bone.f_104202_ != 0.0F) {
            poseStack.m_252880_(0.0F, 0.0F, bone.f_104202_ * -scale);
        }

        // Rotations run from the last angle field to the first, and the first two applied are
        // negated. Rotations do not commute, so reordering them would move the chest.
        if (bone.f_104205_ != 0.0F) {
            poseStack.m_252781_(Axis.f_252403_.m_252961_(-bone.f_104205_));
        }
        if (bone.f_104204_ != 0.0F) {
            poseStack.m_252781_(Axis.f_252436_.m_252961_(-bone.f_104204_));
        }
        if (bone.f_104203_ != 0.0F) {
            poseStack.m_252781_(Axis.f_252529_.m_252961_(bone.f_104203_));
        }
    }
}
