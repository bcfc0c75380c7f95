/*
 * Defines an advancement criterion that fires when a player crafts one specific foundry recipe. A
 * criterion's JSON must supply a recipe_id, which becomes the instance's stored id. trigger() is
 * then called with the crafted recipe's id, and each instance listening for that player fires only
 * when its stored id equals that one. When serialized, an instance writes the id back out under
 * the same key.
 */
package net.melvavex.monsterexpansion.recipe;

import com.google.gson.JsonObject;

import net.minecraft.advancements.critereon.AbstractCriterionTriggerInstance;
import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.advancements.critereon.SerializationContext;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.GsonHelper;

public class FoundryCraftedTrigger extends SimpleCriterionTrigger<FoundryCraftedTrigger.TriggerInstance> {
    
    /**
     * Every instance built here is given this id, and the same id is returned as the trigger's own
     * id, so the two always agree.
     */
    private static final ResourceLocation ID = new ResourceLocation("monsterexpansion", "foundry_crafted");
    
    @Override
    protected TriggerInstance m_7214_(JsonObject pJson, ContextAwarePredicate pPlayerPredicate, DeserializationContext pContext) {
        // recipe_id is required; a criterion without it fails to load rather than matching every
        // recipe.
        ResourceLocation recipeId = new ResourceLocation(GsonHelper.m_13906_(pJson, "recipe_id"));
        return new TriggerInstance(ID, pPlayerPredicate, recipeId);
    }
    
    public void trigger(ServerPlayer pPlayer, ResourceLocation pRecipeId) {
        // Only instances whose stored id equals pRecipeId are completed; ResourceLocation equality
        // compares both namespace and path.
        m_66234_(pPlayer, (instance) -> {
            return instance.matches(pRecipeId);
        });
    }
    
    @Override
    public ResourceLocation m_7295_() {
        return ID;
    }
    
    public static class TriggerInstance extends AbstractCriterionTriggerInstance {
        private final ResourceLocation recipeId;
        
        public TriggerInstance(ResourceLocation pCriterion, ContextAwarePredicate pPlayer, ResourceLocation pRecipeId) {
            super(pCriterion, pPlayer);
            this.recipeId = pRecipeId;
        }
        
        public boolean matches(ResourceLocation pRecipeId) {
            return this.recipeId.equals(pRecipeId);
        }
        
        @Override
        public JsonObject m_7683_(SerializationContext pContext) {
            JsonObject jsonobject = super.m_7683_(pContext);
            // Uses the same key the deserializer reads, so a serialized criterion loads back with
            // the same recipe id.
            jsonobject.addProperty("recipe_id", this.recipeId.toString());
            return jsonobject;
        }
    }
}
