// Stand-in for Minecraft's ResourceLocation.
package net.minecraft.resources;

public record ResourceLocation(String id) {

    public ResourceLocation {
        // No character validation, unlike Minecraft.
        if (!id.contains(":")) id = "minecraft:" + id;
    }

    @Override
    public String toString() {
        return id;
    }
}
