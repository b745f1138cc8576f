// Stands in for Minecraft's TextureManager: the textures registered by name.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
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

    /** Current Minecraft's form: registers under the given name, in place of any texture there. */
    public void register(Identifier id, DynamicTexture texture) {
        textures.put(id, texture);
    }

    public DynamicTexture getTexture(Object location) {
        return textures.get(location);
    }
}
