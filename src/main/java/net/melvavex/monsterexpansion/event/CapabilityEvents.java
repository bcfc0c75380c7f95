/*
 * Attaches the mod's capabilities to item stacks and players, shows weapon and armor data in item
 * tooltips, ticks player capabilities, carries quest progress across player clones, and sends
 * quest, registry and monsterology data to clients. Each private provider class wraps one backend
 * object in a LazyOptional and answers only for its own capability key, handing NBT save and load
 * to that backend. The tooltip handlers read capabilities that the attach handlers added, so
 * stacks without them get no extra lines. persistQuestCompletion writes completed quests into a
 * "PlayerPersisted" compound and onPlayerCloned reads them back, so both must agree on
 * COMPLETED_QUESTS_KEY and tag type 8.
 */
package net.melvavex.monsterexpansion.event;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;
import net.melvavex.monsterexpansion.capabilities.ActionAnimatorImpl;
import net.melvavex.monsterexpansion.capabilities.IActionAnimator;
import net.melvavex.monsterexpansion.capabilities.IMonsterArmor;
import net.melvavex.monsterexpansion.capabilities.IMonsterWeapon;
import net.melvavex.monsterexpansion.capabilities.IPlayerQuestData;
import net.melvavex.monsterexpansion.capabilities.IPlayerStun;
import net.melvavex.monsterexpansion.capabilities.IRoll;
import net.melvavex.monsterexpansion.capabilities.IWeaponActionState;
import net.melvavex.monsterexpansion.capabilities.ModCapabilities;
import net.melvavex.monsterexpansion.capabilities.PlayerQuestDataImpl;
import net.melvavex.monsterexpansion.capabilities.PlayerStunImpl;
import net.melvavex.monsterexpansion.capabilities.RollImpl;
import net.melvavex.monsterexpansion.capabilities.WeaponActionStateImpl;
import net.melvavex.monsterexpansion.data.ArmorDataManager;
import net.melvavex.monsterexpansion.data.MonsterRefManager;
import net.melvavex.monsterexpansion.data.MonsterologyDataManager;
import net.melvavex.monsterexpansion.data.QuestDataManager;
import net.melvavex.monsterexpansion.data.WeaponDataManager;
import net.melvavex.monsterexpansion.entity.util.DamageTypes;
import net.melvavex.monsterexpansion.item.MaceItem;
import net.melvavex.monsterexpansion.item.MonsterArmorImpl;
import net.melvavex.monsterexpansion.item.MonsterWeaponImpl;
import net.melvavex.monsterexpansion.item.SpearItem;
import net.melvavex.monsterexpansion.network.ClientboundMonsterologyPacket;
import net.melvavex.monsterexpansion.network.ClientboundQuestDataPacket;
import net.melvavex.monsterexpansion.network.ClientboundQuestRegistryPacket;
import net.melvavex.monsterexpansion.network.ModNetwork;

import org.jetbrains.annotations.NotNull;

@Mod.EventBusSubscriber(modid = "monsterexpansion", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CapabilityEvents {

    /**
     * Gives weapon data to a stack: a WeaponDataManager entry takes priority, and only maces and
     * spears without an entry get defaults, while every other item gets nothing.
     */
    @SubscribeEvent
    public static void attachWeaponCapabilities(AttachCapabilitiesEvent<ItemStack> event) {
        var stack = event.getObject();
        var item = stack.m_41720_();

        // orElse(null) turns a missing entry into the fallback path below.
        WeaponDataManager.WeaponEntry entry = WeaponDataManager.INSTANCE.getWeaponData(item)
            .orElse(null);

        if (entry != null) {
            var provider = new MonsterWeaponProvider(
                new MonsterWeaponImpl(entry.weaponType(), entry.elementType(), entry.elementalDamage())
            );
            event.addCapability(new ResourceLocation("monsterexpansion", "weapon_data"), provider);
            // Returning here keeps the fallback from adding a second provider under the same
            // "weapon_data" key.
            return;
        }

        // Fallback: give default weapon data to mace/spear without entry
        if (item instanceof MaceItem) {
            // Maces default to BLUNT with no element and 0 elemental damage.
            var provider = new MonsterWeaponProvider(
                new MonsterWeaponImpl(DamageTypes.WeaponType.BLUNT, DamageTypes.ElementType.NONE, 0f)
            );
            event.addCapability(new ResourceLocation("monsterexpansion", "weapon_data"), provider);
        } else if (item instanceof SpearItem) {
            // Spears default to PIERCING with no element and 0 elemental damage.
            var provider = new MonsterWeaponProvider(
                new MonsterWeaponImpl(DamageTypes.WeaponType.PIERCING, DamageTypes.ElementType.NONE, 0f)
            );
            event.addCapability(new ResourceLocation("monsterexpansion", "weapon_data"), provider);
        }
    }

    /**
     * Adds a weapon-type line to any stack carrying WEAPON_DATA, and an element line only when the
     * element is not NONE.
     */
    @SubscribeEvent
    public static void onWeaponTooltip(ItemTooltipEvent event) {
        var stack = event.getItemStack();
        var toolTip = event.getToolTip();

        stack.getCapability(ModCapabilities.WEAPON_DATA).ifPresent(cap -> {
            // The getters take the stack, so the shown values may depend on the stack itself
            // rather than only on the stored capability.
            var weaponType = cap.getWeaponType(stack);
            var elementType = cap.getElementType(stack);
            var elementDamage = cap.getElementalDamage(stack);

            MutableComponent weaponLine = Component.m_237115_("tooltip.monsterexpansion.weapon_type")
                .m_130946_(": ")
                .m_7220_(Component.m_237113_(weaponType.name()).m_130940_(ChatFormatting.GRAY));
            toolTip.add(weaponLine);

            if (elementType != DamageTypes.ElementType.NONE) {
                MutableComponent elemLine = Component.m_237115_("tooltip.monsterexpansion.element")
                    .m_130946_(": ")
                    .m_7220_(Component.m_237113_(elementType.name() + " " + (int) elementDamage)
                        .m_130948_(getElementColor(elementType)));
                toolTip.add(elemLine);
            }
        });
    }

    /**
     * FIRE and ICE have fixed colors; every other element, NONE included, falls back to gray. The
     * armor tooltip uses the same palette for its resistance names.
     */
    private static Style getElementColor(DamageTypes.ElementType type) {
        return switch (type) {
            case FIRE -> Style.f_131099_.m_131148_(TextColor.m_131266_(0xFF7322));
            case ICE -> Style.f_131099_.m_131148_(TextColor.m_131266_(0x55FFFF));
            default -> Style.f_131099_.m_131148_(TextColor.m_131266_(0xAAAAAA));
        };
    }

    /**
     * Only stacks whose item has an ArmorDataManager entry get the armor capability; there is no
     * fallback.
     */
    @SubscribeEvent
    public static void attachArmorCapabilities(AttachCapabilitiesEvent<ItemStack> event) {
        var stack = event.getObject();

        ArmorDataManager.ArmorEntry entry = ArmorDataManager.INSTANCE.getArmorData(stack.m_41720_())
            .orElse(null);

        if (entry != null) {
            var provider = new MonsterArmorProvider();
            // The resistances are filled into the backend before the provider is attached; the
            // null side matches any side, since getCapability ignores it.
            provider.getCapability(ModCapabilities.ARMOR_DATA, null).ifPresent(cap -> {
                // Each (type, value) pair from the entry is passed to setResistance.
                entry.resistances().forEach(cap::setResistance);
            });
            event.addCapability(new ResourceLocation("monsterexpansion", "monster_armor"), provider);
        }
    }

    /**
     * Lists the armor's resistances under a blank separator line and a gray header.
     */
    @SubscribeEvent
    public static void onArmorTooltip(ItemTooltipEvent event) {
        var stack = event.getItemStack();

        stack.getCapability(ModCapabilities.ARMOR_DATA).ifPresent(cap -> {
            var resistances = cap.getAllResistances();

            // An empty map adds nothing, not even the separator or header.
            if (!resistances.isEmpty()) {
                // Add separator
                event.getToolTip().add(Component.m_237119_());
                // Add header
                event.getToolTip().add(Component.m_237115_("tooltip.monsterexpansion.resistances")
                    .m_130940_(ChatFormatting.GRAY)
                    .m_130946_(":")
                );
                // Add resistance info
                resistances.forEach((type, value) -> {
                    // Zero values are skipped, so a map holding only zeros still prints the
                    // separator and header but no lines.
                    if (value != 0) {
                        // A positive value gets a "+" prefix and is green; a negative value
                        // already prints its own minus sign and is red.
                        var sign = value > 0 ? "+" : "";
                        var color = value > 0 ? ChatFormatting.GREEN : ChatFormatting.RED;
                        var line = Component.m_237113_(" ").m_7220_(Component.m_237113_(type.name()).m_130948_(getElementColor(type)))
                            .m_7220_(Component.m_237113_(": ").m_130948_(getElementColor(type)))
                            .m_7220_(Component.m_237113_(sign + value).m_130940_(color));
                        event.getToolTip().add(line);
                    }
                });
            }
        });
    }

    /**
     * Attaches the five player capabilities, each only when it is not already present, so the same
     * capability is never provided twice.
     */
    @SubscribeEvent
    public static void onAttachCapabilitiesPlayer(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player) {
            if (!event.getObject().getCapability(ModCapabilities.PLAYER_STUN).isPresent()) {
                event.addCapability(new ResourceLocation("monsterexpansion", "player_stun"), new PlayerStunProvider());
            }
            if (!event.getObject().getCapability(ModCapabilities.ROLL_DATA).isPresent()) {
                event.addCapability(new ResourceLocation("monsterexpansion", "roll"), new RollProvider());
            }
            if (!event.getObject().getCapability(ModCapabilities.ACTION_ANIMATOR).isPresent()) {
                event.addCapability(new ResourceLocation("monsterexpansion", "action_animator"), new ActionAnimatorProvider());
            }
            if (!event.getObject().getCapability(ModCapabilities.WEAPON_ACTION_STATE).isPresent()) {
                // The weapon action state provider is the only one given the player, which its
                // backend is bound to.
                event.addCapability(new ResourceLocation("monsterexpansion", "weapon_action_state"), new WeaponActionStateProvider((Player) event.getObject()));
            }
            if (!event.getObject().getCapability(ModCapabilities.PLAYER_QUEST_DATA).isPresent()) {
                event.addCapability(new ResourceLocation("monsterexpansion", "player_quest_data"), new PlayerQuestDataProvider());
            }
        }
    }

    /**
     * Runs only in the END phase, so each hook fires once per tick per side.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            // The action animator timer is decreased on both logical sides, passing the player's
            // f_19797_ value.
            event.player.getCapability(ModCapabilities.ACTION_ANIMATOR).ifPresent(cap ->
                cap.decreaseTimer(event.player.f_19797_)
            );
            if (event.side == LogicalSide.SERVER) {
                // Stun only ticks on the server side.
                event.player.getCapability(ModCapabilities.PLAYER_STUN).ifPresent(IPlayerStun::tick);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerCloned(PlayerEvent.Clone event) {
        // The stun block copies nothing, so stun state is never carried over; quest data is copied
        // from the old player on every clone, whether after death or on returning from the End.
        event.getOriginal().reviveCaps();
        event.getOriginal().getCapability(ModCapabilities.PLAYER_STUN).ifPresent(oldStore -> {
            event.getEntity().getCapability(ModCapabilities.PLAYER_STUN).ifPresent(newStore -> {
            });
        });
        event.getOriginal().getCapability(ModCapabilities.PLAYER_QUEST_DATA).ifPresent(oldData -> {
            event.getEntity().getCapability(ModCapabilities.PLAYER_QUEST_DATA).ifPresent(newData ->
                newData.copyFrom(oldData));
        });
        event.getOriginal().invalidateCaps();
        // Restore completed quests kept in persistent data
        var persisted = event.getEntity().getPersistentData().m_128469_("PlayerPersisted");
        // Stored quest ids are marked completed after copyFrom, so the new player ends up with
        // both the copied ids and the persisted ones.
        if (persisted.m_128441_(COMPLETED_QUESTS_KEY)) {
            var list = persisted.m_128437_(COMPLETED_QUESTS_KEY, 8); // 8 = TAG_String
            event.getEntity().getCapability(ModCapabilities.PLAYER_QUEST_DATA).ifPresent(cap -> {
                for (int i = 0; i < list.size(); i++) {
                    cap.markCompleted(list.m_128778_(i));
                }
            });
        }
    }

    /**
     * Key of the string list inside the "PlayerPersisted" compound; it is shared by the writer
     * below and the restore step in onPlayerCloned.
     */
    private static final String COMPLETED_QUESTS_KEY = "MonsterExpansionCompletedQuests";

    /**
     * Appends questId to the persisted list unless a linear scan finds it already there, so ids
     * are never stored twice.
     */
    public static void persistQuestCompletion(ServerPlayer player, String questId) {
        var root = player.getPersistentData();
        var persisted = root.m_128469_("PlayerPersisted");
        var list = persisted.m_128437_(COMPLETED_QUESTS_KEY, 8);
        boolean exists = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.m_128778_(i).equals(questId)) { exists = true; break; }
        }
        if (!exists) {
            list.add(StringTag.m_129297_(questId));
            // Both the list and the compound are put back into their parents, so the new entry is
            // kept whether or not the fetched tags were already attached.
            persisted.m_128365_(COMPLETED_QUESTS_KEY, list);
            root.m_128365_("PlayerPersisted", persisted);
        }
    }

    /**
     * Builds the advancement id set that the quest packet sends. Each advancement reached through
     * sp is checked against sp's progress for it, and only those that pass are added. Being a
     * HashSet, the result has no order.
     */
    private static Set<String> collectCompletedAdvancements(ServerPlayer sp) {
        Set<String> result = new HashSet<>();
        for (var adv : sp.m_20194_().m_129889_().m_136028_()) {
            if (sp.m_8960_().m_135996_(adv).m_8193_()) {
                result.add(adv.m_138327_().toString());
            }
        }
        return result;
    }

    /**
     * Whenever an advancement is earned, the full lists of completed quest ids and advancements
     * are sent again, not just the new one.
     */
    @SubscribeEvent
    public static void onAdvancementEarned(AdvancementEvent.AdvancementEarnEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            sp.getCapability(ModCapabilities.PLAYER_QUEST_DATA).ifPresent(cap ->
                ModNetwork.sendToPlayer(new ClientboundQuestDataPacket(
                    cap.getCompletedIds(), collectCompletedAdvancements(sp)), sp)
            );
        }
    }

    /**
     * On login a server player gets their quest progress, but only when the capability is present;
     * the quest registry and the monsterology entries are sent in every case.
     */
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            sp.getCapability(ModCapabilities.PLAYER_QUEST_DATA).ifPresent(cap ->
                ModNetwork.sendToPlayer(new ClientboundQuestDataPacket(
                    cap.getCompletedIds(), collectCompletedAdvancements(sp)), sp));
            ModNetwork.sendToPlayer(new ClientboundQuestRegistryPacket(
                MonsterRefManager.INSTANCE.getRegistry(),
                QuestDataManager.INSTANCE.getAssignments(),
                QuestDataManager.INSTANCE.getOptionals(),
                QuestDataManager.INSTANCE.getEvents()), sp);
            ModNetwork.sendToPlayer(new ClientboundMonsterologyPacket(
                MonsterologyDataManager.INSTANCE.getEntries()), sp);
        }
    }

    /**
     * Implements ICapabilityProvider and INBTSerializable separately. Because nothing is saved,
     * the weapon values always come from the constructor arguments chosen at attach time.
     */
    private static class MonsterWeaponProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {
        private final IMonsterWeapon implementation;
        private final LazyOptional<IMonsterWeapon> optional;

        public MonsterWeaponProvider(IMonsterWeapon impl) {
            implementation = impl;
            // The LazyOptional always resolves to the same implementation, so every lookup shares
            // one object.
            optional = LazyOptional.of(() -> implementation);
        }

        @NotNull
        @Override
        public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
            // Capabilities are compared by identity; any other capability gets an empty optional.
            if (cap == ModCapabilities.WEAPON_DATA) {
                return optional.cast();
            }
            return LazyOptional.empty();
        }

        // Nothing is persisted for weapon data
        @Override
        public CompoundTag serializeNBT() {
            return new CompoundTag();
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
        }
    }

    /**
     * Holds one armor backend per stack, filled at attach time and saved and loaded through the
     * backend's own serializeNBT and deserializeNBT.
     */
    private static class MonsterArmorProvider implements ICapabilitySerializable<CompoundTag> {
        private final MonsterArmorImpl backend = new MonsterArmorImpl();
        private final LazyOptional<IMonsterArmor> optional = LazyOptional.of(() -> backend);

        @NotNull
        @Override
        public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
            if (cap == ModCapabilities.ARMOR_DATA) {
                return optional.cast();
            }
            return LazyOptional.empty();
        }

        @Override
        public CompoundTag serializeNBT() {
            return backend.serializeNBT();
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            backend.deserializeNBT(nbt);
        }
    }

    /**
     * Roll data is written into a new tag with saveNBT and read back with loadNBT, rather than
     * through the backend's own tag-returning methods.
     */
    private static class RollProvider implements ICapabilitySerializable<CompoundTag> {
        private final RollImpl backend = new RollImpl();
        private final LazyOptional<IRoll> optional = LazyOptional.of(() -> backend);

        @NotNull
        @Override
        public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
            if (cap == ModCapabilities.ROLL_DATA) {
                return optional.cast();
            }
            return LazyOptional.empty();
        }

        @Override
        public CompoundTag serializeNBT() {
            var tag = new CompoundTag();
            backend.saveNBT(tag);
            return tag;
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            backend.loadNBT(nbt);
        }
    }

    /**
     * Stun state is saved with the player, but onPlayerCloned copies none of it into the new
     * player.
     */
    private static class PlayerStunProvider implements ICapabilitySerializable<CompoundTag> {
        private final PlayerStunImpl backend = new PlayerStunImpl();
        private final LazyOptional<IPlayerStun> optional = LazyOptional.of(() -> backend);

        @NotNull
        @Override
        public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
            if (cap == ModCapabilities.PLAYER_STUN) {
                return optional.cast();
            }
            return LazyOptional.empty();
        }

        @Override
        public CompoundTag serializeNBT() {
            return backend.serializeNBT();
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            backend.deserializeNBT(nbt);
        }
    }

    /**
     * Follows the same saveNBT and loadNBT pattern as RollProvider for the action animator timer
     * state.
     */
    private static class ActionAnimatorProvider implements ICapabilitySerializable<CompoundTag> {
        private final ActionAnimatorImpl backend = new ActionAnimatorImpl();
        private final LazyOptional<IActionAnimator> optional = LazyOptional.of(() -> backend);

        @NotNull
        @Override
        public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
            if (cap == ModCapabilities.ACTION_ANIMATOR) {
                return optional.cast();
            }
            return LazyOptional.empty();
        }

        @Override
        public CompoundTag serializeNBT() {
            var tag = new CompoundTag();
            backend.saveNBT(tag);
            return tag;
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            backend.loadNBT(nbt);
        }
    }

    /**
     * Holds the quest data that onPlayerCloned copies between players and that the login and
     * advancement handlers send to the client.
     */
    private static class PlayerQuestDataProvider implements ICapabilitySerializable<CompoundTag> {
        private final PlayerQuestDataImpl backend = new PlayerQuestDataImpl();
        private final LazyOptional<IPlayerQuestData> optional = LazyOptional.of(() -> backend);

        @NotNull
        @Override
        public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
            if (cap == ModCapabilities.PLAYER_QUEST_DATA) {
                return optional.cast();
            }
            return LazyOptional.empty();
        }

        @Override
        public CompoundTag serializeNBT() {
            return backend.serializeNBT();
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            backend.deserializeNBT(nbt);
        }
    }

    /**
     * The optional is built in the constructor rather than at the field, after the backend has
     * been given its player.
     */
    private static class WeaponActionStateProvider implements ICapabilitySerializable<CompoundTag> {
        private final WeaponActionStateImpl backend = new WeaponActionStateImpl();
        private final LazyOptional<IWeaponActionState> optional;

        public WeaponActionStateProvider(Player player) {
            // The player is set before any lookup can reach the backend.
            backend.setPlayer(player);
            optional = LazyOptional.of(() -> backend);
        }

        @NotNull
        @Override
        public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
            if (cap == ModCapabilities.WEAPON_ACTION_STATE) {
                return optional.cast();
            }
            return LazyOptional.empty();
        }

        @Override
        public CompoundTag serializeNBT() {
            return backend.serializeNBT();
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            backend.deserializeNBT(nbt);
        }
    }

}
