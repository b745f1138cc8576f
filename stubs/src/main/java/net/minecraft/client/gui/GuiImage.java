// Stands in for the drawing that Minecraft's GUI graphics share: fills and blits into a Java2D image, under the pose.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;

abstract class GuiImage {
    private final BufferedImage target;

    GuiImage(BufferedImage target) {
        this.target = target;
    }

    abstract AffineTransform transform();

    public int guiWidth() {
        return target.getWidth();
    }

    public int guiHeight() {
        return target.getHeight();
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        draw(g -> {
            g.setColor(new Color(argb, true));
            g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        });
    }

    /** Draws the part of a registered texture from u, v on, the texture being texWidth by texHeight. */
    void blitTexture(Object location, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        var texture = Minecraft.getInstance().getTextureManager().getTexture(location);
        var image = texture.getPixels().image();
        float sx = image.getWidth() / (float) texWidth, sy = image.getHeight() / (float) texHeight;
        draw(g -> g.drawImage(image, x, y, x + width, y + height, (int) (u * sx), (int) (v * sy), (int) ((u + width) * sx), (int) ((v + height) * sy), null));
    }

    private void draw(Consumer<Graphics2D> drawing) {
        var g = target.createGraphics();
        g.setTransform(transform());
        drawing.accept(g);
        g.dispose();
    }
}
