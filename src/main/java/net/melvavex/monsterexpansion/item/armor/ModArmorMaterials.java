/*
 * Holds five ArmorMaterial constants, each an anonymous class answering the same eight queries
 * with fixed values. All five share the same per-slot base table scaled by 90, the value 10 and
 * the same SoundEvents entry. They differ in the second per-slot table, the two float values, the
 * single ModItems entry wrapped in an Ingredient, and the name string. The item comes from a
 * RegistryObject get() on every call, so that method only works once ModItems has registered.
 */
package net.melvavex.monsterexpansion.item.armor;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.melvavex.monsterexpansion.item.ModItems;

public class ModArmorMaterials {
    /**
     * Both tables are indexed by pType.m_266308_().m_20749_(), so the index must be 0 to 3 to fit
     * the four-entry arrays.
     */
    public static final ArmorMaterial SKRYTHE = new ArmorMaterial() {
        @Override
        public int m_266425_(ArmorItem.Type pType) {
            // Example: index 1 gives 48 * 90 = 4320 and index 0 gives 33 * 90 = 2970; all five
            // materials use this same table.
            return new int[]{33, 48, 48, 39}[pType.m_266308_().m_20749_()] * 90;
        }

        @Override
        public int m_7366_(ArmorItem.Type pType) {
            // The four entries sum to 22; RAKOTH and IGNATHOS use exactly these numbers.
            return new int[]{3, 7, 9, 3}[pType.m_266308_().m_20749_()];
        }

        @Override
        public int m_6646_() {
            return 10;
        }

        @Override
        public SoundEvent m_7344_() {
            return SoundEvents.f_11679_;
        }

        @Override
        public Ingredient m_6230_() {
            // A new Ingredient is built on each call from whatever the supplier currently holds.
            return Ingredient.m_43929_(new ItemLike[]{ModItems.SKRYTHE_ARMORPLATE.get()});
        }

        @Override
        public String m_6082_() {
            // The returned name is this constant's field name in lower case, and each material has
            // its own.
            return "skrythe";
        }

        @Override
        public float m_6651_() {
            return 3.0F;
        }

        @Override
        public float m_6649_() {
            return 0.05F;
        }
    };

    /**
     * Differs from SKRYTHE only in the ModItems entry and the name string.
     */
    public static final ArmorMaterial RAKOTH = new ArmorMaterial() {
        @Override
        public int m_266425_(ArmorItem.Type pType) {
            return new int[]{33, 48, 48, 39}[pType.m_266308_().m_20749_()] * 90;
        }

        @Override
        public int m_7366_(ArmorItem.Type pType) {
            return new int[]{3, 7, 9, 3}[pType.m_266308_().m_20749_()];
        }

        @Override
        public int m_6646_() {
            return 10;
        }

        @Override
        public SoundEvent m_7344_() {
            return SoundEvents.f_11679_;
        }

        @Override
        public Ingredient m_6230_() {
            return Ingredient.m_43929_(new ItemLike[]{ModItems.RAKOTH_CARAPACE.get()});
        }

        @Override
        public String m_6082_() {
            return "rakoth";
        }

        @Override
        public float m_6651_() {
            return 3.0F;
        }

        @Override
        public float m_6649_() {
            return 0.05F;
        }
    };

    /**
     * The weakest table here, 3, 6, 8, 3 (total 20), with the smallest floats, 2.0 and 0.001.
     */
    public static final ArmorMaterial RHYZA = new ArmorMaterial() {
        @Override
        public int m_266425_(ArmorItem.Type pType) {
            return new int[]{33, 48, 48, 39}[pType.m_266308_().m_20749_()] * 90;
        }

        @Override
        public int m_7366_(ArmorItem.Type pType) {
            // Example: index 2 gives 8, one less than SKRYTHE's 9 at the same index.
            return new int[]{3, 6, 8, 3}[pType.m_266308_().m_20749_()];
        }

        @Override
        public int m_6646_() {
            return 10;
        }

        @Override
        public SoundEvent m_7344_() {
            return SoundEvents.f_11679_;
        }

        @Override
        public Ingredient m_6230_() {
            return Ingredient.m_43929_(new ItemLike[]{ModItems.RHYZA_FUR.get()});
        }

        @Override
        public String m_6082_() {
            return "rhyza";
        }

        @Override
        public float m_6651_() {
            return 2.0F;
        }

        @Override
        public float m_6649_() {
            return 0.001F;
        }
    };
    /**
     * The highest values in this class: table 4, 7, 9, 4 (total 24) and floats 4.5 and 0.2.
     */
    public static final ArmorMaterial LEIVEKILTH = new ArmorMaterial() {
        @Override
        public int m_266425_(ArmorItem.Type pType) {
            return new int[]{33, 48, 48, 39}[pType.m_266308_().m_20749_()] * 90;
        }

        @Override
        public int m_7366_(ArmorItem.Type pType) {
            // Compared with SKRYTHE, indices 0 and 3 each rise from 3 to 4; the middle entries are
            // unchanged.
            return new int[]{4, 7, 9, 4}[pType.m_266308_().m_20749_()];
        }

        @Override
        public int m_6646_() {
            return 10;
        }

        @Override
        public SoundEvent m_7344_() {
            return SoundEvents.f_11679_;
        }

        @Override
        public Ingredient m_6230_() {
            return Ingredient.m_43929_(new ItemLike[]{ModItems.LEIVEKILTH_ARMORPLATE.get()});
        }

        @Override
        public String m_6082_() {
            return "leivekilth";
        }

        @Override
        public float m_6651_() {
            return 4.5F;
        }

        @Override
        public float m_6649_() {
            return 0.2F;
        }
    };
    /**
     * Same numbers as SKRYTHE and RAKOTH; only the hide item and the name differ.
     */
    public static final ArmorMaterial IGNATHOS = new ArmorMaterial() {
        @Override
        public int m_266425_(ArmorItem.Type pType) {
            return new int[]{33, 48, 48, 39}[pType.m_266308_().m_20749_()] * 90;
        }

        @Override
        public int m_7366_(ArmorItem.Type pType) {
            return new int[]{3, 7, 9, 3}[pType.m_266308_().m_20749_()];
        }

        @Override
        public int m_6646_() {
            return 10;
        }

        @Override
        public SoundEvent m_7344_() {
            return SoundEvents.f_11679_;
        }

        @Override
        public Ingredient m_6230_() {
            return Ingredient.m_43929_(new ItemLike[]{ModItems.IGNATHOS_HIDE.get()});
        }

        @Override
        public String m_6082_() {
            return "ignathos";
        }

        @Override
        public float m_6651_() {
            return 3.0F;
        }

        @Override
        public float m_6649_() {
            return 0.05F;
        }
    };
}
