// Stand-in for net.minecraft.client.multiplayer.ClientLevel: plain replacement written from the mod's callers (see README, stubs/).
// The client side in the same process: holds its own copy of each server entity (same type and id) and, after every
// server tick, brings over what the game's packets would (new/removed entities, position, rotation, motion, passengers,
// changed synched data); then ticks its copies client-side. Block reads fall through to the server level.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkHooks;

public class ClientLevel extends Level {
    private final Minecraft minecraft;
    private final ServerLevel serverLevel;

    public ClientLevel(Minecraft minecraft, ServerLevel serverLevel) {
        super(true, serverLevel.m_46472_());
        this.minecraft = minecraft;
        this.serverLevel = serverLevel;
    }

    public ServerLevel serverLevel() {
        return serverLevel;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState own = blocks.get(key(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
        return own != null ? own : serverLevel.m_8055_(pos);
    }

    public Iterable<Entity> m_104735_() {
        return allEntities();
    }

    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        // Goes straight to the particle engine; the game passes it through the level renderer,
        // which drops particles far from the camera or cut by the particle setting.
        minecraft.f_91061_.m_107370_(options, x, y, z, dx, dy, dz);
    }

    // Particles the server sends: one particle moving by (d*speed) when count is 0, else count particles spread by d
    // with random speeds, as the level-particles packet handler does.
    public void levelParticles(ParticleOptions options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        if (count == 0) {
            minecraft.f_91061_.m_107370_(options, x, y, z, dx * speed, dy * speed, dz * speed);
            return;
        }
        for (int i = 0; i < count; i++) {
            double px = x + f_46441_.m_188583_() * dx;
            double py = y + f_46441_.m_188583_() * dy;
            double pz = z + f_46441_.m_188583_() * dz;
            minecraft.f_91061_.m_107370_(options, px, py, pz, f_46441_.m_188583_() * speed, f_46441_.m_188583_() * speed, f_46441_.m_188583_() * speed);
        }
    }

    // Server entity event: reaches the client copy's handleEntityEvent.
    public void entityEvent(Entity serverEntity, byte event) {
        Entity copy = m_6815_(serverEntity.m_19879_());
        if (copy != null) copy.m_7822_(event);
    }

    // Brings the server level's entities over to this level, as the game's entity packets do.
    public void syncFromServer() {
        this.gameTime = serverLevel.m_46467_();
        Set<Integer> alive = new HashSet<>();
        List<Entity> serverEntities = new ArrayList<>();
        for (Entity e : serverLevel.allEntities()) {
            if (e.m_213877_()) continue;
            serverEntities.add(e);
            alive.add(e.m_19879_());
        }
        for (Entity copy : allEntities()) {
            if (!alive.contains(copy.m_19879_())) {
                // A dead local player stays (the death screen) until its respawned player arrives, as the game's client keeps it.
                if (copy == minecraft.f_91074_ && minecraft.f_91074_.serverPlayer() != null && minecraft.f_91074_.serverPlayer().m_21224_()) continue;
                copy.m_142467_(Entity.RemovalReason.DISCARDED);
                removeEntity(copy);
                if (copy == minecraft.f_91074_) minecraft.f_91074_ = null;
            }
        }
        for (Entity e : serverEntities) {
            Entity copy = m_6815_(e.m_19879_());
            if (copy == null) {
                copy = createCopy(e);
                if (copy == null) continue;
                copy.m_20234_(e.m_19879_());
                copy.m_20084_(e.m_20148_());
                copy.m_7678_(e.m_20185_(), e.m_20186_(), e.m_20189_(), e.m_146908_(), e.m_146909_());
                copy.m_20256_(e.m_20184_());
                copy.m_20088_().assignValues(e.m_20088_().getAll());
                e.m_20088_().packDirty();
                if (copy instanceof LivingEntity lc && e instanceof LivingEntity le) {
                    lc.f_20885_ = lc.f_20886_ = le.f_20885_;
                    lc.f_20883_ = lc.f_20884_ = le.f_20883_;
                    syncEffects(le, lc);
                    syncItems(le, lc);
                }
                NetworkHooks.copySpawnData(e, copy);
                m_7967_(copy);
                continue;
            }
            var dirty = e.m_20088_().packDirty();
            if (!dirty.isEmpty()) copy.m_20088_().assignValues(dirty);
            if (copy instanceof LivingEntity lc && e instanceof LivingEntity le) {
                syncEffects(le, lc);
                syncItems(le, lc);
            }
            // The vehicle the local player controls moves on this side; the server's position and motion don't overwrite it.
            if (minecraft.f_91074_ != null && copy.m_6688_() == minecraft.f_91074_) continue;
            if (copy instanceof LivingEntity living) {
                // Position and head turn take one lerp step here; the game's move and head packets
                // take three.
                living.m_6453_(e.m_20185_(), e.m_20186_(), e.m_20189_(), e.m_146908_(), e.m_146909_(), 1, false);
                if (e instanceof LivingEntity le) living.m_6541_(le.f_20885_, 1);
            } else {
                copy.m_6034_(e.m_20185_(), e.m_20186_(), e.m_20189_());
                copy.m_146922_(e.m_146908_());
                copy.m_146926_(e.m_146909_());
            }
            copy.m_20256_(e.m_20184_());
        }
        for (Entity e : serverEntities) {
            Entity copy = m_6815_(e.m_19879_());
            if (copy == null) continue;
            Entity vehicle = e.m_20202_() == null ? null : m_6815_(e.m_20202_().m_19879_());
            if (copy.m_20202_() != vehicle) {
                if (vehicle == null) copy.m_8127_();
                else copy.m_7998_(vehicle, true);
            }
        }
    }

    // Mob effects added, changed or removed on the server reach the copy, as the update/remove-mob-effect packets do.
    private static void syncEffects(LivingEntity server, LivingEntity copy) {
        for (MobEffectInstance inst : server.m_21220_()) {
            MobEffectInstance own = copy.m_21124_(inst.m_19544_());
            if (own == null || own.m_19564_() != inst.m_19564_() || own.m_19557_() != inst.m_19557_()) copy.m_147215_(new MobEffectInstance(inst), null);
        }
        for (MobEffect effect : new ArrayList<>(copy.m_21221_().keySet())) {
            if (!server.m_21023_(effect)) copy.m_6234_(effect);
        }
    }

    // Held and worn items reach the copy, as the set-equipment packet does; the local player gets its whole inventory,
    // selected slot and item cooldowns, as the container-content, carried-item and cooldown packets do.
    private static void syncItems(LivingEntity server, LivingEntity copy) {
        if (copy instanceof Player cp && server instanceof Player sp) {
            Inventory from = sp.m_150109_();
            Inventory to = cp.m_150109_();
            to.f_35977_ = from.f_35977_;
            Map<Item, Integer> own = cp.m_36335_().remaining();
            sp.m_36335_().remaining().forEach((item, left) -> {
                if (!own.containsKey(item) || own.get(item) < left) cp.m_36335_().m_41524_(item, left);
            });
            for (int i = 0; i < from.m_6643_(); i++) {
                if (!ItemStack.m_41728_(from.m_8020_(i), to.m_8020_(i))) to.m_6836_(i, from.m_8020_(i).m_41777_());
            }
            // The open menu's slots reach the client's copy of that menu, as the container-set-slot packet does.
            AbstractContainerMenu open = sp.f_36096_, shown = cp.f_36096_;
            if (open != null && shown != null && open.f_38840_ == shown.f_38840_) {
                for (int i = 0; i < Math.min(open.f_38839_.size(), shown.f_38839_.size()); i++) {
                    ItemStack stack = open.f_38839_.get(i).m_7993_();
                    if (!ItemStack.m_41728_(stack, shown.f_38839_.get(i).m_7993_())) shown.f_38839_.get(i).m_5852_(stack.m_41777_());
                }
            }
            return;
        }
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = server.m_6844_(slot);
            if (!ItemStack.m_41728_(stack, copy.m_6844_(slot))) copy.m_8061_(slot, stack.m_41777_());
        }
    }

    private Entity createCopy(Entity e) {
        if (e instanceof ServerPlayer sp) {
            if (minecraft.isLocalPlayerName(sp.m_36316_().getName())) {
                if (minecraft.f_91074_ != null) {
                    minecraft.f_91074_.m_142467_(Entity.RemovalReason.DISCARDED);
                    removeEntity(minecraft.f_91074_);
                }
                LocalPlayer player = new LocalPlayer(minecraft, this, sp.m_36316_());
                player.setServerPlayer(sp);
                minecraft.f_91074_ = player;
                return player;
            }
            return new RemotePlayer(this, sp.m_36316_());
        }
        return e.m_6095_().m_20615_(this);
    }

    // Ticks every copy client-side (vehicles tick their passengers), then sends the position (and whether it stands on
    // the ground) of a vehicle this side controls to its server copy, as the vehicle-move packet does.
    public void tickEntities() {
        for (Entity e : allEntities()) {
            if (e.m_213877_() || e.m_20159_()) continue;
            e.m_8119_();
            tickPassengers(e);
        }
        for (Entity e : allEntities()) {
            if (e.m_213877_()) removeEntity(e);
        }
        LocalPlayer player = minecraft.f_91074_;
        Entity vehicle = player == null ? null : player.m_20202_();
        if (vehicle instanceof LivingEntity lv && lv.m_6109_()) {
            Entity server = serverLevel.m_6815_(vehicle.m_19879_());
            if (server != null) {
                // Set directly; the game's server moves the vehicle itself with collisions and
                // checks the result.
                server.m_6034_(vehicle.m_20185_(), vehicle.m_20186_(), vehicle.m_20189_());
                server.m_146922_(vehicle.m_146908_());
                server.m_146926_(vehicle.m_146909_());
                server.m_6853_(vehicle.m_20096_());
            }
        }
    }

    private void tickPassengers(Entity vehicle) {
        for (Entity p : new ArrayList<>(vehicle.m_20197_())) {
            if (p.m_213877_() || p.m_20202_() != vehicle) continue;
            p.m_6083_();
            tickPassengers(p);
        }
    }
}
