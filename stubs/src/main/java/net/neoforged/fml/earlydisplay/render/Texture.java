// Stands in for NeoForge's early-window Texture: an image read from a file, released by close.
package net.neoforged.fml.earlydisplay.render;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.neoforged.fml.earlydisplay.theme.ThemeTexture;

public final class Texture implements AutoCloseable {
    BufferedImage image;

    private Texture(BufferedImage image) {
        this.image = image;
    }

    /** The resource's path is taken from the theme's folder when there is one. */
    public static Texture create(ThemeTexture texture, Path externalThemeDirectory) throws IOException {
        Path path = Path.of(texture.resource().path());
        if (externalThemeDirectory != null) path = externalThemeDirectory.resolve(path);
        return new Texture(ImageIO.read(path.toFile()));
    }

    @Override
    public void close() {
        image = null;
    }
}
