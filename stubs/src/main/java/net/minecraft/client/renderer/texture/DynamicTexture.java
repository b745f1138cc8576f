// Stands in for Minecraft's DynamicTexture: a texture made from an image in memory.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.function.Supplier;

public class DynamicTexture {
    private final NativeImage pixels;

    public DynamicTexture(NativeImage pixels) {
        this.pixels = pixels;
    }

    /** Current Minecraft's form, with a label for debugging. */
    public DynamicTexture(Supplier<String> label, NativeImage pixels) {
        this(pixels);
    }

    public NativeImage getPixels() {
        return pixels;
    }

    /** The stand-in draws every texture unfiltered. */
    public void setFilter(boolean blur, boolean mipmap) {
    }
}
