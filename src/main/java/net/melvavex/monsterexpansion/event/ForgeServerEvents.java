/*
 * Player hooks for the combat systems. At the END of each player tick whose level's f_46443_ is
 * false, the ACTION_ANIMATOR countdown is turned into elapsed seconds for
 * updateServerAnimationState. Attacks on a ServerPlayer are cancelled while a TACKLE or COUNTERING
 * action has its TackleIframe or CounterIframe flag set, and the player's own attacks are
 * cancelled while the weapon blocks input, a roll runs or Discombobulated is active. The five
 * reloadable data managers are registered on each reload-listener event.
 */
package net.melvavex.monsterexpansion.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.capabilities.ModCapabilities;
import net.melvavex.monsterexpansion.data.ArmorDataManager;
import net.melvavex.monsterexpansion.data.MonsterRefManager;
import net.melvavex.monsterexpansion.data.MonsterologyDataManager;
import net.melvavex.monsterexpansion.data.QuestDataManager;
import net.melvavex.monsterexpansion.data.WeaponDataManager;
import net.melvavex.monsterexpansion.effect.ModEffects;
import net.melvavex.monsterexpansion.item.ActionWeaponItem;

@Mod.EventBusSubscriber(modid = "monsterexpansion", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ForgeServerEvents {

    @SubscribeEvent
    public static void onServerPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END && !event.player.m_9236_().f_46443_) {
            event.player.getCapability(ModCapabilities.ACTION_ANIMATOR).ifPresent(cap -> {
                if (cap.isPlaying()) {
                    ResourceLocation animId = cap.getAnimationID();

                    int maxTicks = cap.getLength();
                    // Защита: таймер не должен стать отрицательным
                    int currentTick = Math.max(0, maxTicks - cap.getTimer());
                    float timeInSeconds = currentTick / 20.0f;

                    cap.updateServerAnimationState(animId, timeInSeconds);
                }
            });
        }
    }

    @SubscribeEvent
    public static void onPlayerHurt(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer)) {return;}
        ServerPlayer player = (ServerPlayer) event.getEntity();

        ItemStack main = player.m_21205_();
        if (main.m_41720_() instanceof ActionWeaponItem weapon) {
            player.getCapability(ModCapabilities.WEAPON_ACTION_STATE).ifPresent(state -> {
                // equals is called on the current action, so the capability must not return null
                // for it.
                if (state.getCurrentAction().equals("TACKLE")) {
                    if (state.getCustomData().m_128471_("TackleIframe")) {
                        // Besides cancelling, a TackleDodge flag is recorded in the same custom
                        // data.
                        state.getCustomData().m_128379_("TackleDodge", true);
                        event.setCanceled(true);
                    }
                }

                if (state.getCurrentAction().equals("COUNTERING")) {
                    if (state.getCustomData().m_128471_("CounterIframe")) {
                        event.setCanceled(true);
                    }
                }
            });
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onAttackEntity(AttackEntityEvent event) {
        Player player = event.getEntity();

        // 1. Проверка действий оружия
        ItemStack main = player.m_21205_();
        if (main.m_41720_() instanceof ActionWeaponItem weapon) {
            player.getCapability(ModCapabilities.WEAPON_ACTION_STATE).ifPresent(state -> {
                if (weapon.shouldBlockInput(state.getCurrentAction())) event.setCanceled(true);
            });
        }
        // setCanceled inside the lambda is read here, so once one check blocks the attack the
        // later checks are skipped.
        if (event.isCanceled()) return;

        // 2. Проверка перекатов
        player.getCapability(ModCapabilities.ROLL_DATA).ifPresent(roll -> {
            // A roll blocks attacks whatever item is held, unlike the weapon check above.
            if (roll.isRolling()) event.setCanceled(true);
        });
        if (event.isCanceled()) return;

        // 3. Проверка Дискомбобуляции
        if (player.m_21023_(ModEffects.DISCOMBOBULATED.get())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onAddReloadListeners(AddReloadListenerEvent event) {
        // Register data managers for reloadable resources
        event.addListener(WeaponDataManager.INSTANCE);
        event.addListener(ArmorDataManager.INSTANCE);
        event.addListener(MonsterRefManager.INSTANCE);
        event.addListener(QuestDataManager.INSTANCE);
        // Each manager is added on every reload-listener event, so its data loads with the
        // server's resources each time.
        event.addListener(MonsterologyDataManager.INSTANCE);
    }
}
