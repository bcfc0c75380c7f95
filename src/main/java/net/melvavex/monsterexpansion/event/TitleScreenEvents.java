/*
 * Registers a client-only Forge event subscriber class that declares no handlers.
 */
package net.melvavex.monsterexpansion.event;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "monsterexpansion")
public class TitleScreenEvents {
}
