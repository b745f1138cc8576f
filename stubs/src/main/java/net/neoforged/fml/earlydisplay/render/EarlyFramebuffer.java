// Stands in for NeoForge's EarlyFramebuffer: the image that the early window draws into.
package net.neoforged.fml.earlydisplay.render;

import java.awt.image.BufferedImage;

public record EarlyFramebuffer(BufferedImage image) {
    public EarlyFramebuffer(int width, int height) {
        this(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
    }

    public int width() {
        return image.getWidth();
    }

    public int height() {
        return image.getHeight();
    }
}
