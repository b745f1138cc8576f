// Stands in for Minecraft's NativeImage: an image read from a stream.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public record NativeImage(BufferedImage image) {
    public static NativeImage read(InputStream in) throws IOException {
        var image = ImageIO.read(in);
        if (image == null) throw new IOException("Not an image");
        return new NativeImage(image);
    }
}
