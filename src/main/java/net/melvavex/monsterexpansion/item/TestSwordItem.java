/*
 * Registers an item with default properties and gives the client one lazily built
 * TestSwordRenderer to draw it.
 */
package net.melvavex.monsterexpansion.item;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.melvavex.monsterexpansion.item.client.TestSwordRenderer;

/**
 * Plain item whose only job is to show TestSwordRenderer's animated model.
 */
public class TestSwordItem extends Item {

    public TestSwordItem() {
        super(new Item.Properties());
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // Cached per extensions object, so repeated draw requests share one renderer.
            private TestSwordRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Built on the first request rather than in initializeClient, after which the same
                // instance is returned on every later call.
                if (renderer == null) renderer = new TestSwordRenderer();
                return renderer;
            }
        });
    }
}
