// Stands in for NeoForge's RenderContext: one frame's drawing area, drawn with Java2D.
package net.neoforged.fml.earlydisplay.render;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public record RenderContext(Graphics2D graphics, int availableWidth, int availableHeight, int animationFrame) {
    /** A released texture draws nothing. */
    public void blitTexture(Texture texture, float x, float y, float width, float height) {
        if (texture.image != null) graphics.drawImage(texture.image, Math.round(x), Math.round(y), Math.round(width), Math.round(height), null);
    }

    public void fillRect(float x, float y, float width, float height, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fill(new Rectangle2D.Float(x, y, width, height));
    }
}
