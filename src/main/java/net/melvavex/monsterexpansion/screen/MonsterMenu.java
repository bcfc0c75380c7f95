/*
 * Menu for a tamed AbstractLargeMonster with no slots; it exists to carry stance and behaviour
 * button ids to the monster. It registers under SKRYTHE_MENU, but its field takes any
 * AbstractLargeMonster. The client constructor finds the monster from the entity id read out of
 * the open buffer, and the cast assumes that id names such a monster.
 */
package net.melvavex.monsterexpansion.screen;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.melvavex.monsterexpansion.entity.custom.AbstractLargeMonster;

/**
 * Menu for a tamed large monster. It holds no slots: it carries the monster's stance and
 * behaviour buttons.
 */
public class MonsterMenu extends AbstractContainerMenu {
    public final AbstractLargeMonster<?, ?> monster;

    public MonsterMenu(int pContainerId, Inventory inv, AbstractLargeMonster<?, ?> monster) {
        super(ModMenuTypes.SKRYTHE_MENU.get(), pContainerId);
        this.monster = monster;
    }

    public MonsterMenu(int pContainerId, Inventory inv, FriendlyByteBuf extraData) {
        this(pContainerId, inv, (AbstractLargeMonster<?, ?>) inv.f_35978_.m_9236_().m_6815_(extraData.readInt()));
    }

    /**
     * Owner only: ids 0 to 2 set the stance (Follow, Sit, Wander), 3 to 5 the behaviour
     * (Aggressive, Passive, Neutral), as MonsterScreen's buttons send them.
     */
    @Override
    public boolean m_6366_(Player pPlayer, int pId) {
        // A player who fails m_21830_ changes nothing and gets false; an id outside 0 to 5 matches
        // no case but still returns true.
        if (!monster.m_21830_(pPlayer)) return false;
        switch (pId) {
            case 0 -> monster.setTamedStance(AbstractLargeMonster.TamedStance.FOLLOWING);
            case 1 -> monster.setTamedStance(AbstractLargeMonster.TamedStance.SITTING);
            case 2 -> monster.setTamedStance(AbstractLargeMonster.TamedStance.WANDERING);
            case 3 -> monster.setTamedBehavior(AbstractLargeMonster.TamedBehavior.AGGRESSIVE);
            case 4 -> monster.setTamedBehavior(AbstractLargeMonster.TamedBehavior.PASSIVE);
            case 5 -> monster.setTamedBehavior(AbstractLargeMonster.TamedBehavior.NEUTRAL);
        }
        return true;
    }

    @Override
    public ItemStack m_7648_(Player pPlayer, int pIndex) {
        // With no slots there is nothing to move, so every shift-click gives an empty stack.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player pPlayer) {
        // The menu stays open only while the monster passes m_6084_ and m_20270_ to the player is
        // under 8.0.
        return this.monster.m_6084_() && this.monster.m_20270_(pPlayer) < 8.0f;
    }
}
