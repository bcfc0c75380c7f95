/*
 * When a Monster joins a level on the server, gives it a target goal aimed at KobekoEntity
 * instances for which m_21824_ returns false. Creepers are left out.
 */
package net.melvavex.monsterexpansion.event;

import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;

@Mod.EventBusSubscriber(modid = "monsterexpansion")
public class MonsterTargetWildKobekoEvents {

    @SubscribeEvent
    public static void onEntityJoinWorld(EntityJoinLevelEvent event) {
        // Goals are only added when the level's m_5776_ check is false.
        if (event.getLevel().m_5776_()) return;

        if (event.getEntity() instanceof Monster monster) {

            // Creepers don't hunt kobeko
            if (monster instanceof Creeper) return;

            // Added at priority 3 in the f_21346_ selector. In NearestAttackableTargetGoal, 10 is
            // the random interval between target scans, true requires line of sight, and false
            // means the target need not be reachable by pathing.
            monster.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(
                    monster,
                    KobekoEntity.class,
                    10,
                    true,
                    false,
                    (entity) -> {

                        if (entity instanceof KobekoEntity kobeko) {

                            // Only kobeko that fail the m_21824_ check are chosen. Any other
                            // entity passed to the predicate is rejected.
                            return !kobeko.m_21824_();
                        }
                        return false;
                    }));
        }
    }
}
