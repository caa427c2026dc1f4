// Stand-in for Minecraft's DefaultedRegistry: an unknown id gives the first entry.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DefaultedRegistry<T> {

    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public T register(String id, T entry) {
        entries.put(new ResourceLocation(id), entry);
        return entry;
    }

    public T m_7745_(ResourceLocation id) {
        // Minecraft returns its declared default entry.
        return entries.getOrDefault(id, entries.values().iterator().next());
    }

    public Set<ResourceLocation> m_6566_() {
        return entries.keySet();
    }
}
