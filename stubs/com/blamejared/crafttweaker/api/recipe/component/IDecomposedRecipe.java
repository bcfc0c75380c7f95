// Stand-in for com.blamejared.crafttweaker.api.recipe.component.IDecomposedRecipe: plain replacement written from the mod's callers (see README, stubs/).
package com.blamejared.crafttweaker.api.recipe.component;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A recipe taken apart into named components, each holding a list of values.
 */
public interface IDecomposedRecipe {
    <C> List<C> get(IRecipeComponent<C> component);

    default <C> List<C> getOrThrow(IRecipeComponent<C> component) {
        List<C> values = get(component);
        if (values == null) {
            throw new IllegalArgumentException("Recipe has no component " + component.getName());
        }
        return values;
    }

    default <C> C getOrThrowSingle(IRecipeComponent<C> component) {
        List<C> values = getOrThrow(component);
        if (values.size() != 1) {
            throw new IllegalArgumentException("Component " + component.getName() + " holds " + values.size() + " values, expected one");
        }
        return values.get(0);
    }

    static Builder builder() {
        return new Builder();
    }

    final class Builder {
        private final Map<IRecipeComponent<?>, List<Object>> values = new LinkedHashMap<>();

        public <C> Builder with(IRecipeComponent<C> component, C value) {
            values.computeIfAbsent(component, c -> new ArrayList<>()).add(value);
            return this;
        }

        public <C> Builder with(IRecipeComponent<C> component, List<C> list) {
            values.computeIfAbsent(component, c -> new ArrayList<>()).addAll(list);
            return this;
        }

        public IDecomposedRecipe build() {
            Map<IRecipeComponent<?>, List<Object>> copy = new LinkedHashMap<>();
            values.forEach((k, v) -> copy.put(k, List.copyOf(v)));
            return new IDecomposedRecipe() {
                @Override
                @SuppressWarnings("unchecked")
                public <C> List<C> get(IRecipeComponent<C> component) {
                    return (List<C>) copy.get(component);
                }
            };
        }
    }
}
