// Stand-in for net.minecraft.client.renderer.entity.EntityRenderDispatcher: plain replacement written from the mod's callers (see README, stubs/).
// m_174041_ creates every registered entity renderer from its provider (baking its model layers) plus the two player renderers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.fml.ModLoader;

public class EntityRenderDispatcher {
    private final Minecraft minecraft;
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();
    private Map<String, EntityRenderer<? extends net.minecraft.world.entity.player.Player>> playerRenderers = Map.of();
    private boolean created;
    private boolean renderHitBoxes;

    public EntityRenderDispatcher(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public EntityRendererProvider.Context context() {
        return new EntityRendererProvider.Context(this, minecraft.m_91292_(), minecraft.m_167973_());
    }

    public void m_174041_() {
        EntityRendererProvider.Context context = context();
        this.renderers = EntityRenderers.m_174049_(context);
        Map<String, EntityRenderer<? extends net.minecraft.world.entity.player.Player>> players = new LinkedHashMap<>();
        players.put("default", new PlayerRenderer(context, false));
        players.put("slim", new PlayerRenderer(context, true));
        this.playerRenderers = players;
        this.created = true;
        ModLoader.modEventBus().post(new EntityRenderersEvent.AddLayers(new LinkedHashMap<>(players)));
    }

    private void ensureCreated() {
        // Renderers are built lazily on first lookup here; the game builds them on resource
        // reload.
        if (!created) m_174041_();
    }

    public Map<EntityType<?>, EntityRenderer<?>> renderers() {
        ensureCreated();
        return renderers;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        ensureCreated();
        if (entity instanceof AbstractClientPlayer player) {
            return (EntityRenderer<? super T>) playerRenderers.get(player.m_108564_());
        }
        return (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
    }

    /**
     * Always false here, as nothing sets the flag; the game toggles hit boxes at run time.
     */
    public boolean m_114377_() {
        return renderHitBoxes;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        // Unlike the game, adds no renderer offset and draws no shadow, flame or hit box.
        EntityRenderer renderer = m_114382_(entity);
        if (renderer == null) return;
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        renderer.m_7392_(entity, yaw, partialTick, poseStack, buffers, light);
        poseStack.m_85849_();
    }
}
