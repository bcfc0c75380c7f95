/*
 * Lets a player blocking with a Spire Shell Bulwark stop sonic booms, magic-type damage and hits
 * from attackers no larger than 3.5 tall by 2.0 wide, provided the source is in front.
 * onLivingAttack classifies the source and calls canBlockDamageSource for the facing test. It then
 * repels small attackers, plays a sound, spends durability and cancels the attack. A nested
 * client-only handler sets a player flag each tick while the bulwark is in use and a key mapping
 * is held.
 */
package net.melvavex.monsterexpansion.event;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;
import net.melvavex.monsterexpansion.item.SpireShellBulwarkItem;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SpireShellEvents {

    /**
     * An attacker counts as small only if its height is at most MAX_BLOCK_SIZE_H and its width at
     * most MAX_BLOCK_SIZE_W; one 3.0 tall and 1.5 wide qualifies, one 4.0 tall does not.
     */
    private static final float MAX_BLOCK_SIZE_H = 3.5f;
    private static final float MAX_BLOCK_SIZE_W = 2.0f;
    /**
     * Scale of the horizontal push on repelled attackers; the upward push is a fixed 0.4.
     */
    private static final double REPEL_FORCE = 1.0D;

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        if (event.getEntity() instanceof Player player && player.m_21254_()) {
            ItemStack activeItem = player.m_21211_();

            if (activeItem.m_41720_() instanceof SpireShellBulwarkItem) {
                DamageSource source = event.getSource();
                String msgId = source.m_19385_();

                // Stays null for non-living sources, which can then be blocked only as sonic boom
                // or magic.
                LivingEntity attacker = null;
                if (source.m_7639_() instanceof LivingEntity living) {
                    attacker = living;
                }

                boolean isSonicBoom = "sonic_boom".equals(msgId);
                boolean isMagic = source.m_276093_(DamageTypes.f_268515_) || "magic".equals(msgId) || "dragonBreath".equals(msgId);

                boolean isSmallAttacker = attacker != null && attacker.m_20206_() <= MAX_BLOCK_SIZE_H && attacker.m_20205_() <= MAX_BLOCK_SIZE_W;

                // Large monsters are excluded even for sonic boom or magic damage; a null attacker
                // passes this instanceof test.
                if ((isSonicBoom || isMagic || isSmallAttacker) && !(attacker instanceof AbstractLargeMonster)) {
                    if (canBlockDamageSource(player, source)) {

                        if (isSmallAttacker) {
                            // Unit vector from the player to the attacker. When both stand on the
                            // same spot it has almost no length, and the player's look vector
                            // reversed is used instead.
                            Vec3 pushDir = attacker.m_20182_().m_82546_(player.m_20182_()).m_82541_();
                            if (pushDir.m_82556_() < 0.01) pushDir = player.m_20154_().m_82548_();
                            attacker.m_5997_(pushDir.f_82479_ * REPEL_FORCE, 0.4D, pushDir.f_82481_ * REPEL_FORCE);
                            // Flags the attacker so its changed motion is sent to clients.
                            attacker.f_19864_ = true;
                        }

                        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                SoundEvents.f_12346_, SoundSource.PLAYERS, 1.0F, 0.8F + player.m_9236_().f_46441_.m_188501_() * 0.4F);
                        // Costs one durability; the callback runs if the item breaks and reports
                        // it for the hand the player is using.
                        activeItem.m_41622_(1, player, (p) -> p.m_21190_(player.m_7655_()));
                        // Cancelling the attack event means none of the damage is applied.
                        event.setCanceled(true);
                    }
                }
            }
        }
    }

    // Only sources in front of the player can be blocked; sources without a position always can
    private static boolean canBlockDamageSource(Player player, DamageSource source) {
        Vec3 sourcePos = source.m_7270_();
        if (sourcePos != null) {
            Vec3 viewVec = player.m_20252_(1.0F);
            Vec3 toSourceVec = sourcePos.m_82546_(player.m_20182_()).m_82541_();
            // A dot product above 0 means the source lies within 90 degrees of the view direction;
            // a source straight behind gives -1 and one exactly to the side gives 0, and both are
            // rejected.
            return viewVec.m_82526_(toSourceVec) > 0.0D;
        }
        return true;
    }

    @Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ClientEvents {
        @SubscribeEvent
        public static void onClientTick(TickEvent.PlayerTickEvent event) {
            // Acts only at the end of each client-side player tick.
            if (event.phase == TickEvent.Phase.END && event.side.isClient()) {
                Player player = event.player;

                if (player.m_6117_() && player.m_21211_().m_41720_() instanceof SpireShellBulwarkItem) {
                    // While the bulwark is in use and this key mapping is down, the flag is set to
                    // true again every tick.
                    if (Minecraft.m_91087_().f_91066_.f_92091_.m_90857_()) {
                        player.m_6858_(true);
                    }
                }
            }
        }
    }
}
