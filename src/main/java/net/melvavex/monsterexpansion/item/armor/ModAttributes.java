/*
 * Declares one ranged attribute, DEFENSE, through a Forge DeferredRegister in the monsterexpansion
 * namespace. register must receive the mod event bus so the entry is created during registration;
 * until then DEFENSE.get() cannot resolve.
 */
package net.melvavex.monsterexpansion.item.armor;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModAttributes {
    public static final DeferredRegister<Attribute> ATTRIBUTES =
            DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "monsterexpansion");

    /**
     * Defaults to 0.0 and is clamped between 0.0 and 10000.0, which bounds the sum of the ADDITION
     * modifiers MonsterArmorItem adds.
     */
    public static final RegistryObject<Attribute> DEFENSE = ATTRIBUTES.register("defense",
            () -> new RangedAttribute("attribute.name.monsterexpansion.defense", 0.0, 0.0, 10000.0).m_22084_(true));

    public static void register(IEventBus eventBus) {
        ATTRIBUTES.register(eventBus);
    }
}
