// Stands in for Minecraft's TextureManager: the textures registered by name.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class TextureManager {
    private final Map<Object, DynamicTexture> textures = new HashMap<>();
    private int dynamic;

    /** Registers under a new dynamic location each time. */
    public ResourceLocation register(String name, DynamicTexture texture) {
        var location = new ResourceLocation("minecraft", "dynamic/" + name + "_" + ++dynamic);
        textures.put(location, texture);
        return location;
    }

    public DynamicTexture getTexture(Object location) {
        return textures.get(location);
    }
}
