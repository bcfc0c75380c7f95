// Stand-in for net.minecraft.world.item.SwordItem: plain replacement written from the mod's callers (see README, stubs/).
package net.minecraft.world.item;

// Needed by EnchantmentCategory.WEAPON; the mod's own weapons extend TieredItem.
public class SwordItem extends TieredItem {
    /**
     * Takes no damage or speed, unlike vanilla's SwordItem constructor.
     */
    public SwordItem(Tier tier, Item.Properties properties) {
        super(tier, properties);
    }
}
