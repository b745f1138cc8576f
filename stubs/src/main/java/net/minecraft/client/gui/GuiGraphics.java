// Stands in for the older Minecraft's GuiGraphics: draws at once into an image, so flush has nothing left to do.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import net.minecraft.resources.ResourceLocation;

public final class GuiGraphics extends GuiImage {
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(BufferedImage target) {
        super(target);
    }

    @Override
    AffineTransform transform() {
        return new AffineTransform(pose.m00(), pose.m01(), pose.m10(), pose.m11(), pose.m30(), pose.m31());
    }

    public PoseStack pose() {
        return pose;
    }

    public void blit(ResourceLocation location, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        blitTexture(location, x, y, u, v, width, height, texWidth, texHeight);
    }

    public void drawManaged(Runnable drawing) {
        drawing.run();
        flush();
    }

    public void flush() {
    }
}
