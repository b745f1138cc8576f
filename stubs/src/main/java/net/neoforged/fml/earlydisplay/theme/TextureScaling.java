// Stands in for NeoForge's theme TextureScaling: how a texture is fitted to its area.
package net.neoforged.fml.earlydisplay.theme;

public sealed interface TextureScaling {
    record Stretch(int width, int height, boolean linearScaling) implements TextureScaling {}
}
