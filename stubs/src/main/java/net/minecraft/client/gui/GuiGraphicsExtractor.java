// Stands in for current Minecraft's GuiGraphicsExtractor: draws at once into an image, so each stratum already lies over the last.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import net.minecraft.resources.Identifier;

import org.joml.Matrix3x2fStack;

public final class GuiGraphicsExtractor extends GuiImage {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public GuiGraphicsExtractor(BufferedImage target) {
        super(target);
    }

    @Override
    AffineTransform transform() {
        return new AffineTransform(pose.m00(), pose.m01(), pose.m10(), pose.m11(), pose.m20(), pose.m21());
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void nextStratum() {
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        blitTexture(texture, x, y, u, v, width, height, texWidth, texHeight);
    }
}
