// Stands in for NeoForge's LoadingScreenRenderer: clears the framebuffer and renders its elements each frame.
package net.neoforged.fml.earlydisplay.render;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.earlydisplay.render.elements.RenderElement;

/**
 * Ignores the theme and starts with no elements, unlike NeoForge's, which builds its elements from
 * it.
 */
public final class LoadingScreenRenderer {
    private final MaterializedTheme theme;
    private final EarlyFramebuffer framebuffer;
    private final List<RenderElement> elements = new ArrayList<>();

    public LoadingScreenRenderer(MaterializedTheme theme, EarlyFramebuffer framebuffer) {
        this.theme = theme;
        this.framebuffer = framebuffer;
    }

    public void render(int frame) {
        var graphics = framebuffer.image().createGraphics();
        graphics.setBackground(Color.BLACK);
        graphics.clearRect(0, 0, framebuffer.width(), framebuffer.height());
        var context = new RenderContext(graphics, framebuffer.width(), framebuffer.height(), frame);
        elements.forEach(element -> element.render(context));
        graphics.dispose();
    }
}
