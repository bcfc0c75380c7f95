/*
 * Holds the Forge capability handles for the seven data interfaces here, each fetched from
 * CapabilityManager with a CapabilityToken. The empty braces make anonymous subclasses so the
 * generic type argument survives erasure and can be read at runtime, which is how each handle is
 * matched to its interface. Code elsewhere uses these constants as keys to look up the matching
 * data.
 */
package net.melvavex.monsterexpansion.capabilities;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

public class ModCapabilities {
    public static final Capability<IMonsterWeapon> WEAPON_DATA = CapabilityManager.get(new CapabilityToken<>() {
    });
    public static final Capability<IMonsterArmor> ARMOR_DATA = CapabilityManager.get(new CapabilityToken<>() {
    });
    public static final Capability<IRoll> ROLL_DATA = CapabilityManager.get(new CapabilityToken<>() {
    });
    public static final Capability<IPlayerStun> PLAYER_STUN = CapabilityManager.get(new CapabilityToken<>() {
    });
    public static final Capability<IActionAnimator> ACTION_ANIMATOR = CapabilityManager.get(new CapabilityToken<>() {
    });

    public static final Capability<IWeaponActionState> WEAPON_ACTION_STATE = CapabilityManager.get(new CapabilityToken<>() {
    });
    public static final Capability<IPlayerQuestData> PLAYER_QUEST_DATA =
            CapabilityManager.get(new CapabilityToken<>() {});
}
