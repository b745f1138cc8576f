// Stands in for NeoForge's GlState: the stand-in draws straight into one image, so the viewport is always all of it.
package net.neoforged.fml.earlydisplay.render;

public final class GlState {
    public static void viewport(int x, int y, int width, int height) {
    }
}
