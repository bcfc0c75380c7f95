/*
 * Supplies custom armor models for the mod's armor items. A static map from each armor item to a
 * humanoid model is filled once, lazily, on the first getHumanoidArmorModel call or an explicit
 * initializeModels call; each model is built from its layer location. Every later call just looks
 * up the stack's item in that shared map. The map and the isInitialized flag are static, so all
 * instances of this class share one set of models.
 */
package net.melvavex.monsterexpansion.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.melvavex.monsterexpansion.item.ModItems;
import net.melvavex.monsterexpansion.item.armor.client.IgnathosBootsModel;
import net.melvavex.monsterexpansion.item.armor.client.IgnathosChestplateModel;
import net.melvavex.monsterexpansion.item.armor.client.IgnathosHelmetModel;
import net.melvavex.monsterexpansion.item.armor.client.IgnathosLeggingsModel;
import net.melvavex.monsterexpansion.item.armor.client.LeivekilthBootsModel;
import net.melvavex.monsterexpansion.item.armor.client.LeivekilthChestplateModel;
import net.melvavex.monsterexpansion.item.armor.client.LeivekilthHelmetModel;
import net.melvavex.monsterexpansion.item.armor.client.LeivekilthLeggingsModel;
import net.melvavex.monsterexpansion.item.armor.client.RakothBootsModel;
import net.melvavex.monsterexpansion.item.armor.client.RakothChestplateModel;
import net.melvavex.monsterexpansion.item.armor.client.RakothHelmetModel;
import net.melvavex.monsterexpansion.item.armor.client.RakothLeggingsModel;
import net.melvavex.monsterexpansion.item.armor.client.RhyzaBootsModel;
import net.melvavex.monsterexpansion.item.armor.client.RhyzaChestplateModel;
import net.melvavex.monsterexpansion.item.armor.client.RhyzaHelmetModel;
import net.melvavex.monsterexpansion.item.armor.client.RhyzaLeggingsModel;
import net.melvavex.monsterexpansion.item.armor.client.SkrytheBootsModel;
import net.melvavex.monsterexpansion.item.armor.client.SkrytheChestplateModel;
import net.melvavex.monsterexpansion.item.armor.client.SkrytheHelmetModel;
import net.melvavex.monsterexpansion.item.armor.client.SkrytheLeggingsModel;

import org.jetbrains.annotations.NotNull;

public final class ModRenderProperties implements IClientItemExtensions {

    /**
     * Keyed by the registered Item, not the ItemStack, so every stack of the same armor piece gets
     * the same model instance.
     */
    private static final Map<Item, HumanoidModel<?>> ARMOR_MODELS = new ConcurrentHashMap<>();
    /**
     * Flipped to true only after all twenty puts finish; if building any model throws, it stays
     * false and the next call rebuilds, with put replacing entries already added.
     */
    private static boolean isInitialized = false;


    /**
     * Every model is created from the set returned by m_167973_ at the moment of the first
     * successful call, so later changes to that set are not picked up because the guard returns
     * early.
     */
    public static void initializeModels() {
        if (isInitialized) {
            return;
        }

        EntityModelSet modelSet = Minecraft.m_91087_().m_167973_();

        // Pattern for each entry: the ModItems supplier is resolved with get(), then a model class
        // is constructed from the part m_171103_ returns for that class's LAYER_LOCATION; a new
        // armor piece needs a line like this or the lookup below finds no entry for it.
        ARMOR_MODELS.put(ModItems.SKRYTHE_HELMET.get(), new SkrytheHelmetModel<>(modelSet.m_171103_(SkrytheHelmetModel.LAYER_LOCATION)));
        ARMOR_MODELS.put(ModItems.SKRYTHE_CHESTPLATE.get(), new SkrytheChestplateModel<>(modelSet.m_171103_(SkrytheChestplateModel.LAYER_LOCATION)));
        ARMOR_MODELS.put(ModItems.SKRYTHE_LEGGINGS.get(), new SkrytheLeggingsModel<>(modelSet.m_171103_(SkrytheLeggingsModel.LAYER_LOCATION)));
        ARMOR_MODELS.put(ModItems.SKRYTHE_BOOTS.get(), new SkrytheBootsModel<>(modelSet.m_171103_(SkrytheBootsModel.LAYER_LOCATION)));

        // The order of puts within a set does not matter, since each item is its own key; the five
        // sets (Skrythe, Rhyza, Leivekilth, Rakoth, Ignathos) each add a helmet, chestplate,
        // leggings and boots.
        ARMOR_MODELS.put(ModItems.RHYZA_CHESTPLATE.get(), new RhyzaChestplateModel<>(modelSet.m_171103_(RhyzaChestplateModel.LAYER_LOCATION)));
        ARMOR_MODELS.put(ModItems.RHYZA_LEGGINGS.get(), new RhyzaLeggingsModel<>(modelSet.m_171103_(RhyzaLeggingsModel.LAYER_LOCATION)));
        ARMOR_MODELS.put(ModItems.RHYZA_HELMET.get(), new RhyzaHelmetModel<>(modelSet.m_171103_(RhyzaHelmetModel.LAYER_LOCATION)));
        ARMOR_MODELS.put(ModItems.RHYZA_BOOTS.get(), new RhyzaBootsModel<>(modelSet.m_171103_(RhyzaBootsModel.LAYER_LOCATION)));

        ARMOR_MODELS.put(ModItems.LEIVEKILTH_CHESTPLATE.get(), new LeivekilthChestplateModel<>(modelSet.m_171103_(LeivekilthChestplateModel.LAYER_LOCATION)));
        ARMOR_MODELS.put(ModItems.LEIVEKILTH_LEGGINGS.get(), new LeivekilthLeggingsModel<>(modelSet.m_171103_(LeivekilthLeggingsModel.LAYER_LOCATION)));
        ARMOR_MODELS.put(ModItems.LEIVEKILTH_HELMET.get(), new LeivekilthHelmetModel<>(modelSet.m_171103_(LeivekilthHelmetModel.LAYER_LOCATION)));
        ARMOR_MODELS.put(ModItems.LEIVEKILTH_BOOTS.get(), new LeivekilthBootsModel<>(modelSet.m_171103_(LeivekilthBootsModel.LAYER_LOCATION)));

        ARMOR_MODELS.put(ModItems.RAKOTH_HELMET.get(), new RakothHelmetModel<>(modelSet.m_171103_(RakothHelmetModel.LAYER_LOCATION)));
        ARMOR_MODELS.put(ModItems.RAKOTH_CHESTPLATE.get(), new RakothChestplateModel<>(modelSet.m_171103_(RakothChestplateModel.LAYER_LOCATION)));
        ARMOR_MODELS.put(ModItems.RAKOTH_LEGGINGS.get(), new RakothLeggingsModel<>(modelSet.m_171103_(RakothLeggingsModel.LAYER_LOCATION)));
        ARMOR_MODELS.put(ModItems.RAKOTH_BOOTS.get(), new RakothBootsModel<>(modelSet.m_171103_(RakothBootsModel.LAYER_LOCATION)));

        ARMOR_MODELS.put(ModItems.IGNATHOS_HELMET.get(), new IgnathosHelmetModel<>(modelSet.m_171103_(IgnathosHelmetModel.LAYER_LOCATION)));
        ARMOR_MODELS.put(ModItems.IGNATHOS_CHESTPLATE.get(), new IgnathosChestplateModel<>(modelSet.m_171103_(IgnathosChestplateModel.LAYER_LOCATION)));
        ARMOR_MODELS.put(ModItems.IGNATHOS_LEGGINGS.get(), new IgnathosLeggingsModel<>(modelSet.m_171103_(IgnathosLeggingsModel.LAYER_LOCATION)));
        ARMOR_MODELS.put(ModItems.IGNATHOS_BOOTS.get(), new IgnathosBootsModel<>(modelSet.m_171103_(IgnathosBootsModel.LAYER_LOCATION)));

        isInitialized = true;
    }

    @NotNull
    @Override
    public HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot armorSlot, HumanoidModel<?> _default) {
        // Lazy path: the first armor lookup builds all models, so callers need not call
        // initializeModels beforehand.
        if (!isInitialized) {
            initializeModels();
        }
        // Returns the map entry for the stack's item; armorSlot, the entity and _default are not
        // consulted, so the same model is used regardless of slot.
        return ARMOR_MODELS.get(itemStack.m_41720_());
    }
}
