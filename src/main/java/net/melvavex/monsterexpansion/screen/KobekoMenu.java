/*
 * Links a tamed KobekoEntity's inventory to a container menu. Menu slots 0 to 5 are KobekoSlots
 * over kobeko.inventory, and 6 to 41 are the player's 27 main slots followed by the 9 hotbar
 * slots. On the client, the second constructor finds the Kobeko from the entity id read out of the
 * open buffer. KobekoScreen's button ids arrive in m_6366_, shift-clicks move stacks between the
 * two blocks in m_7648_, and m_6875_ keeps the menu open only while the Kobeko passes m_6084_ and
 * is within 8.0.
 */
package net.melvavex.monsterexpansion.screen;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.melvavex.monsterexpansion.entity.custom.KobekoEntity;
import net.melvavex.monsterexpansion.item.IKobekoArmor;

/**
 * Menu for a tamed Kobeko: its six equipment slots (0 helmet, 1 chestplate, 2 weapon, 3 to 5
 * gadgets) followed by the 36 player inventory slots.
 */
public class KobekoMenu extends AbstractContainerMenu {
    public final KobekoEntity kobeko;

    public KobekoMenu(int pContainerId, Inventory inv, KobekoEntity kobeko) {
        super(ModMenuTypes.KOBEKO_MENU.get(), pContainerId);
        // Set before any slot is added, because KobekoSlot's constructor reads kobeko.inventory.
        this.kobeko = kobeko;

        // Only an IKobekoArmor whose getArmorType is HELMET may be placed here; slot 1 is the same
        // for CHESTPLATE.
        this.m_38897_(new KobekoSlot(0, 8, 18) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_41720_() instanceof IKobekoArmor armor && armor.getArmorType() == IKobekoArmor.ArmorSlot.HELMET;
            }
        });
        this.m_38897_(new KobekoSlot(1, 8, 36) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_41720_() instanceof IKobekoArmor armor && armor.getArmorType() == IKobekoArmor.ArmorSlot.CHESTPLATE;
            }
        });
        // The weapon slot has no m_5857_ override, so it keeps Slot's own placement rule.
        this.m_38897_(new KobekoSlot(2, 8, 54));
        for (int i = 0; i < 3; ++i) {
            // Gadget slots 3, 4 and 5 sit in one row at x 80, 98 and 116, y 54.
            this.m_38897_(new KobekoSlot(3 + i, 80 + i * 18, 54));
        }

        for (int i = 0; i < 3; ++i) {
            for (int l = 0; l < 9; ++l) {
                // Inventory slots 9 to 35 go in three rows of nine. Inventory slot 20 (i 1, l 2),
                // for example, sits at x 8 + 2*18 = 44, y 84 + 18 = 102.
                this.m_38897_(new Slot(inv, l + i * 9 + 9, 8 + l * 18, 84 + i * 18));
            }
        }
        for (int i = 0; i < 9; ++i) {
            // Hotbar slots 0 to 8 go in a row at y 142, below the main grid.
            this.m_38897_(new Slot(inv, i, 8 + i * 18, 142));
        }
    }

    public KobekoMenu(int pContainerId, Inventory inv, FriendlyByteBuf extraData) {
        // The id is the one written when the menu was opened; the cast assumes it names a
        // KobekoEntity in the client's level.
        this(pContainerId, inv, (KobekoEntity) inv.f_35978_.m_9236_().m_6815_(extraData.readInt()));
    }

    /**
     * A Kobeko equipment slot; a change marks the Kobeko's inventory changed, so its listener
     * copies the slots into the Kobeko's equipment.
     */
    private class KobekoSlot extends Slot {
        KobekoSlot(int index, int x, int y) {
            super(KobekoMenu.this.kobeko.inventory, index, x, y);
        }

        @Override
        public void m_6654_() {
            // The Kobeko's inventory is marked first, then the slot's own change handling runs.
            KobekoMenu.this.kobeko.inventory.m_6596_();
            super.m_6654_();
        }
    }

    /**
     * Owner only: ids 0 to 2 set the stance (Follow, Sit, Wander), 3 to 5 the behaviour
     * (Aggressive, Passive, Neutral), as KobekoScreen's buttons send them.
     */
    @Override
    public boolean m_6366_(Player pPlayer, int pId) {
        // A player who fails the m_21830_ check changes nothing and gets false.
        if (!kobeko.m_21830_(pPlayer)) return false;
        switch (pId) {
            case 0 -> kobeko.setTamedStance(KobekoEntity.TamedStance.FOLLOWING);
            case 1 -> kobeko.setTamedStance(KobekoEntity.TamedStance.SITTING);
            case 2 -> kobeko.setTamedStance(KobekoEntity.TamedStance.WANDERING);
            case 3 -> kobeko.setTamedBehavior(KobekoEntity.TamedBehavior.AGGRESSIVE);
            case 4 -> kobeko.setTamedBehavior(KobekoEntity.TamedBehavior.PASSIVE);
            case 5 -> kobeko.setTamedBehavior(KobekoEntity.TamedBehavior.NEUTRAL);
        }
        return true;
    }

    @Override
    public ItemStack m_7648_(Player pPlayer, int pIndex) {
        ItemStack stack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(pIndex);

        if (slot != null && slot.m_6657_()) {
            ItemStack stackInSlot = slot.m_7993_();
            // The copy is what the method returns; stackInSlot itself is the stack that gets
            // moved.
            stack = stackInSlot.m_41777_();

            // Slots 0 to 5 are the Kobeko's; the player's are 6 to 41.
            if (pIndex < 6) {
                // A stack from the Kobeko goes into player slots 6 up to, but not including, 42;
                // if none of it moves, an empty stack is returned and the slot is left alone.
                if (!this.m_38903_(stackInSlot, 6, 6 + 36, true)) {
                    return ItemStack.f_41583_;
                }
            } else if (!this.m_38903_(stackInSlot, 0, 6, false)) {
                return ItemStack.f_41583_;
            }

            // stackInSlot is checked after the move: if nothing is left the slot is cleared,
            // otherwise m_6654_ runs, which for a KobekoSlot also marks the Kobeko's inventory
            // changed.
            if (stackInSlot.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
        }
        return stack;
    }

    @Override
    public boolean m_6875_(Player pPlayer) {
        // The menu closes once the Kobeko fails m_6084_ or m_20270_ to the player reaches 8.0.
        return this.kobeko.m_6084_() && this.kobeko.m_20270_(pPlayer) < 8.0f;
    }
}
