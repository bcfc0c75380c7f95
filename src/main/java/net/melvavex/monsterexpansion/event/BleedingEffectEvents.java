package net.melvavex.monsterexpansion.event;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.effect.ModEffects;

@Mod.EventBusSubscriber(modid = "monsterexpansion")
public class BleedingEffectEvents {

    /**
     * Keyed by player UUID; entries are removed when the effect ends or on logout.
     */
    private static final Map<UUID, Vec3> previousPositions = new HashMap<>();

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        // Duration changes only happen on the server, which sends them to clients.
        if (player.m_9236_().m_5776_()) return;

        if (!player.m_21023_(ModEffects.BLEEDING.get())) {
            previousPositions.remove(player.m_20148_());
            return;
        }

        MobEffectInstance effect = player.m_21124_(ModEffects.BLEEDING.get());
        if (effect == null) return;

        int currentDuration = effect.m_19557_();

        // На последнем тике длительность не меняем, эффект истекает сам
        if (currentDuration <= 1) {
            return;
        }

        // Получаем координаты
        Vec3 currentPos = player.m_20182_();
        // A first tick with no stored position counts as not moving.
        Vec3 lastPos = previousPositions.getOrDefault(player.m_20148_(), currentPos);
        
        // Считаем дистанцию, пройденную игроком с прошлого тика (в квадратах)
        double distanceSq = currentPos.m_82557_(lastPos);
        // Порог для считывания игрока движущимся (защита от микро-сдвигов)
        boolean isMoving = distanceSq > 0.0004D;

        previousPositions.put(player.m_20148_(), currentPos);

        int newDuration = currentDuration;
        boolean shouldUpdate = false;

        if (player.m_20142_()) {
            // Спринт прибавляет длительность кровотечения на +1 за ТИК.
            newDuration = currentDuration + 1;
            shouldUpdate = true;
        } else if (player.m_6047_() && !isMoving) {
            // Сидя и стоя на месте убавляет длительность на -3 за ТИК.
            if (currentDuration > 4) {
                newDuration = currentDuration - 3;
                shouldUpdate = true;
            }
        } else if (isMoving) {
            // При обычном движении прибавляет длительность кровотечения на +1 за КАЖДЫЕ ДВА ТИКА.
            if (player.f_19797_ % 2 == 0) {
                newDuration = currentDuration + 1;
                shouldUpdate = true;
            }
        }

        if (shouldUpdate) {
            // Переливаем эффект с обновленной длительностью
            MobEffectInstance newEffect = new MobEffectInstance(
                    ModEffects.BLEEDING.get(),
                    newDuration,
                    effect.m_19564_(),
                    effect.m_19571_(),
                    effect.m_19572_(),
                    effect.m_19575_()
            );
            // Removed before being added, so the new shorter duration replaces the old one instead
            // of being ignored.
            player.m_21195_(ModEffects.BLEEDING.get());
            player.m_7292_(newEffect);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        previousPositions.remove(event.getEntity().m_20148_());
    }
}
