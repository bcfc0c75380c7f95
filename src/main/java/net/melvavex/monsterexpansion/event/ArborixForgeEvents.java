package net.melvavex.monsterexpansion.event;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;

@Mod.EventBusSubscriber(modid = "monsterexpansion", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ArborixForgeEvents {

    @SubscribeEvent
    public static void onPlayerSuffocate(LivingAttackEvent event) {
        // Защищаем игрока от урона в стене, пока он сидит в Арбориксе
        if (event.getEntity() instanceof Player player) {
            // Only this single damage type is cancelled here; the broader redirect in
            // onLivingAttack covers the rest.
            if (player.m_20202_() instanceof ArborixEntity && event.getSource().m_276093_(DamageTypes.f_268612_)) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        // Если игрок сидит в Арбориксе, входящий урон по игроку отменяется,
        // а сам урон передаётся Арбориксу.
        if (event.getEntity() instanceof Player player) {
            if (player.m_20202_() instanceof ArborixEntity arborix) {
                // Исключение: урон с этими тегами всё ещё применяется к игроку
                if (event.getSource().m_269533_(DamageTypeTags.f_268490_) ||
                    event.getSource().m_269533_(DamageTypeTags.f_268738_)) {
                    // Damage carrying either tag is neither cancelled nor passed on to the
                    // Arborix.
                    return;
                }
                event.setCanceled(true);
                // Cancelled on both sides, but the damage moves to the mount only on the server,
                // so it is not applied twice.
                if (!player.m_9236_().m_5776_()) {
                    arborix.absorbDamage(event.getAmount(), event.getSource());
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Copied on every clone, whether after death or on returning from the End.
        CompoundTag oldData = event.getOriginal().getPersistentData();
        CompoundTag newData = event.getEntity().getPersistentData();

        // Keys are copied one by one because persistent data does not follow the player to the
        // new entity, and missing keys stay missing.
        if (oldData.m_128441_("ArborixLastDim")) {
            newData.m_128359_("ArborixLastDim", oldData.m_128461_("ArborixLastDim"));
        }
        if (oldData.m_128441_("ArborixLastPos")) {
            newData.m_128356_("ArborixLastPos", oldData.m_128454_("ArborixLastPos"));
        }
        if (oldData.m_128441_("KobekoLastDim")) {
            newData.m_128359_("KobekoLastDim", oldData.m_128461_("KobekoLastDim"));
        }
        if (oldData.m_128441_("KobekoLastPos")) {
            newData.m_128356_("KobekoLastPos", oldData.m_128454_("KobekoLastPos"));
        }
    }
}
