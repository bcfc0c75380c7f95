/*
 * Makes a drinkable item that heals a player during a 40-tick use. m_5929_ turns the remaining
 * count into ticks used and does nothing for the first 10; after that it applies a brief effect on
 * each call and heals 1.0 on every fifth tick. m_5922_ and m_5551_ each remove one item and play a
 * sound for players without the m_150110_().f_35937_ flag, and m_5551_ does so only after the
 * 10-tick warm-up.
 */
package net.melvavex.monsterexpansion.item;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class VitalityExtractItem extends Item {
    /**
     * m_8105_ returns this value, so in m_5929_ and m_5551_ ticksUsed is 40 minus the remaining
     * count or timeLeft.
     */
    private static final int DRINK_DURATION = 40; // 2 секунды в тиках

    /**
     * These starting ticks have no effect. m_5551_ checks the same value, so a use stopped before
     * tick 10 keeps the item.
     */
    private static final int WARMUP_DELAY = 10;

    public VitalityExtractItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return DRINK_DURATION;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public InteractionResultHolder<net.minecraft.world.item.ItemStack> m_7203_(Level level, Player player,
            InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public void m_5929_(Level level, LivingEntity livingEntity, net.minecraft.world.item.ItemStack stack, int count) {
        // Non-players, and any call where level.f_46443_ is true, leave health, effects and sounds
        // unchanged.
        if (livingEntity instanceof Player player && !level.f_46443_) {
            int ticksUsed = m_8105_(stack) - count;

            // **Первая фаза (1 — WARMUP)** → Без эффектов
            if (ticksUsed < WARMUP_DELAY) {
                return;
            }

            // **Кратковременный эффект, пока игрок пьёт**
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 5, 1, false, false));

            // **Вторая фаза (2 — Исцеление)**
            int drinkingTicks = ticksUsed - WARMUP_DELAY; // Отсчитываем эту фазу с 0

            // Heals happen at drinkingTicks 0, 5, 10 and so on. With count 30, ticksUsed is 10 and
            // drinkingTicks is 0, so the first heal and the start sound come together. At full
            // health neither the heal nor the sound happens, but the effect above is still
            // applied.
            if (drinkingTicks % 5 == 0 && player.m_21223_() < player.m_21233_()) { // Лечение каждые 5 тиков
                player.m_5634_(1.0F); // +1 HP (0.5 сердечко)

                // Only the first heal after the warm-up can reach this branch. If the player is at
                // full health on that tick, the start sound does not play during that use.
                if (drinkingTicks == 0) {
                    // **Первый ивент** → Звук начала лечения
                    level.m_5594_(null, player.m_20183_(), SoundEvents.f_11770_, SoundSource.PLAYERS, 1.0F, 1.0F);
                } else {
                    // **Последующие ивенты** → Тихий звук со случайной высотой
                    level.m_5594_(null, player.m_20183_(), SoundEvents.f_11911_, SoundSource.PLAYERS, 0.5F,
                            1.0F + level.f_46441_.m_188501_() * 0.4F);
                }
            }
        }
    }

    @Override
    public net.minecraft.world.item.ItemStack m_5922_(net.minecraft.world.item.ItemStack stack, Level level,
            LivingEntity livingEntity) {
        // Проверяем, что это игрок и он НЕ в креативе
        if (livingEntity instanceof Player player && !player.m_150110_().f_35937_) {
            stack.m_41774_(1); // **Удаляем предмет только у выжившего игрока**

            // **Звук завершения использования**
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12321_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }

        return stack;
    }

    @Override
    public void m_5551_(net.minecraft.world.item.ItemStack stack, Level level, LivingEntity livingEntity, int timeLeft) {
        int ticksUsed = m_8105_(stack) - timeLeft;

        // A use cut short before 10 ticks keeps the item. timeLeft 35 gives ticksUsed 5, so
        // nothing is removed; timeLeft 20 gives ticksUsed 20, so one item is removed.
        if (ticksUsed >= WARMUP_DELAY && livingEntity instanceof Player player && !player.m_150110_().f_35937_) {
            stack.m_41774_(1); // **Удаляем предмет**
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 0.5F, 1.2F);
        }
    }
}
