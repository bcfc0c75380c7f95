/*
 * Container menu for an ArborixEntity. It has four slots backed by the entity's inventory,
 * followed by the player's 27 main slots and 9 hotbar slots. Menu indices are therefore 0–3 for
 * the entity, 4–30 for the main inventory and 31–39 for the hotbar, and the shift-click code
 * depends on these ranges. Button ids 0–2 sent by ArborixScreen arrive in m_6366_ and change the
 * entity's behavior state. The menu stays valid while the entity is alive and closer than 8 to the
 * player.
 */
package net.melvavex.monsterexpansion.screen;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.melvavex.monsterexpansion.entity.custom.ArborixEntity;
import net.melvavex.monsterexpansion.item.IArborixCosmetic;

public class ArborixMenu extends AbstractContainerMenu {
    /**
     * Public so ArborixScreen can read the entity, both to render it and to show its current
     * behavior state.
     */
    public final ArborixEntity arborix;

    public ArborixMenu(int pContainerId, Inventory inv, ArborixEntity arborix) {
        super(ModMenuTypes.ARBORIX_MENU.get(), pContainerId);
        this.arborix = arborix;

        // Entity inventory slot 0 accepts only stacks that pass m_150930_(Items.f_42450_). Every
        // entity slot's m_6654_ first calls m_6596_ on the entity's inventory and then the
        // default, so the inventory is told about each change made through the menu.
        this.m_38897_(new Slot(arborix.inventory, 0, 80, 18) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_150930_(Items.f_42450_);
            }
            @Override
            public void m_6654_() {
                ArborixMenu.this.arborix.inventory.m_6596_();
                super.m_6654_();
            }
        });

        // Slots 1–3 accept only items implementing IArborixCosmetic whose getCosmeticSlot matches
        // the slot: HEAD here, CHEST and TAIL in the next two, stacked 18 px apart at x 8.
        this.m_38897_(new Slot(arborix.inventory, 1, 8, 18) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_41720_() instanceof IArborixCosmetic cos &&
                        cos.getCosmeticSlot() == IArborixCosmetic.CosmeticSlot.HEAD;
            }
            @Override
            public void m_6654_() {
                ArborixMenu.this.arborix.inventory.m_6596_();
                super.m_6654_();
            }
        });

        this.m_38897_(new Slot(arborix.inventory, 2, 8, 36) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_41720_() instanceof IArborixCosmetic cos &&
                        cos.getCosmeticSlot() == IArborixCosmetic.CosmeticSlot.CHEST;
            }
            @Override
            public void m_6654_() {
                ArborixMenu.this.arborix.inventory.m_6596_();
                super.m_6654_();
            }
        });

        this.m_38897_(new Slot(arborix.inventory, 3, 8, 54) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_41720_() instanceof IArborixCosmetic cos &&
                        cos.getCosmeticSlot() == IArborixCosmetic.CosmeticSlot.TAIL;
            }
            @Override
            public void m_6654_() {
                ArborixMenu.this.arborix.inventory.m_6596_();
                super.m_6654_();
            }
        });

        // Main inventory uses container indices 9–35 (l + i*9 + 9), drawn in rows at y 84, 102 and
        // 120; these are menu indices 4–30.
        for(int i = 0; i < 3; ++i) {
            for(int l = 0; l < 9; ++l) {
                this.m_38897_(new Slot(inv, l + i * 9 + 9, 8 + l * 18, 84 + i * 18));
            }
        }

        // Hotbar uses container indices 0–8 in one row at y 142; these are menu indices 31–39.
        for(int i = 0; i < 9; ++i) {
            this.m_38897_(new Slot(inv, i, 8 + i * 18, 142));
        }
    }

    public ArborixMenu(int pContainerId, Inventory inv, net.minecraft.network.FriendlyByteBuf extraData) {
        // Client-side constructor: reads the entity id written into the buffer and looks it up in
        // the player's level; the cast assumes the id resolves to an ArborixEntity.
        this(pContainerId, inv, (ArborixEntity)inv.f_35978_.m_9236_().m_6815_(extraData.readInt()));
    }

    @Override
    public boolean m_6366_(Player pPlayer, int pId) {
        // Button presses from a player for whom arborix.m_21830_ is false are refused, and false
        // is returned.
        if (!arborix.m_21830_(pPlayer)) return false;

        // Ids match ArborixScreen's buttons (0 follow, 1 sit, 2 wander); any other id changes
        // nothing but still returns true.
        switch (pId) {
            case 0 -> arborix.setBehaviorState(ArborixEntity.BehaviorState.FOLLOW);
            case 1 -> arborix.setBehaviorState(ArborixEntity.BehaviorState.SIT);
            case 2 -> arborix.setBehaviorState(ArborixEntity.BehaviorState.WANDER);
        }
        return true;
    }

    @Override
    public net.minecraft.world.item.ItemStack m_7648_(Player pPlayer, int pIndex) {
        net.minecraft.world.item.ItemStack stack = net.minecraft.world.item.ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(pIndex);

        if (slot != null && slot.m_6657_()) {
            net.minecraft.world.item.ItemStack stackInSlot = slot.m_7993_();
            stack = stackInSlot.m_41777_();

            // Entity slots 0–3 move into menu range 4 up to 40 exclusive, which is the whole
            // player inventory, searching from the end (true). Player slots move into entity slots
            // 0–3.
            if (pIndex < 4) {
                if (!this.m_38903_(stackInSlot, 4, 4 + 36, true)) {
                    return net.minecraft.world.item.ItemStack.f_41583_;
                }
            } else {
                if (!this.m_38903_(stackInSlot, 0, 4, false)) {
                    return net.minecraft.world.item.ItemStack.f_41583_;
                }
            }

            // An emptied source slot is set to the empty stack; otherwise it is marked changed.
            // The copy taken before the move is returned.
            if (stackInSlot.m_41619_()) {
                slot.m_5852_(net.minecraft.world.item.ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
        }
        return stack;
    }

    @Override
    public boolean m_6875_(Player pPlayer) {
        return this.arborix.m_6084_() && this.arborix.m_20270_(pPlayer) < 8.0f;
    }
}
