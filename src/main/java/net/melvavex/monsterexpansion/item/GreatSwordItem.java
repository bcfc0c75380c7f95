/*
 * Reuses all GreatSwordActionItem behaviour with the same constructor arguments, and only attaches
 * a custom client renderer through initializeClient.
 */
package net.melvavex.monsterexpansion.item;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.melvavex.monsterexpansion.item.client.GreatSwordRenderer;

public class GreatSwordItem extends GreatSwordActionItem {

    public GreatSwordItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Item.Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private GreatSwordRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // A single GreatSwordRenderer is created on first use and returned on every later
                // call.
                if (renderer == null) renderer = new GreatSwordRenderer();
                return renderer;
            }
        });
    }
}
