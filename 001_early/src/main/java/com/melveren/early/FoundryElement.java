/*
 * Draws the loading screen as a single render element. On the first render it extracts the bundled
 * artwork to a temporary file and loads it as a texture. On every frame after that it resets the
 * viewport and reads the current progress. It then hands FoundryPresentation a canvas that maps
 * 1672x940 coordinates onto the available area. The texture is kept across frames and released in
 * close.
 */
package com.melveren.early;

import com.melveren.early.presentation.FoundryPresentation;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.neoforged.fml.earlydisplay.render.EarlyFramebuffer;
import net.neoforged.fml.earlydisplay.render.GlState;
import net.neoforged.fml.earlydisplay.render.MaterializedTheme;
import net.neoforged.fml.earlydisplay.render.RenderContext;
import net.neoforged.fml.earlydisplay.render.Texture;
import net.neoforged.fml.earlydisplay.render.elements.RenderElement;
import net.neoforged.fml.earlydisplay.theme.TextureScaling;
import net.neoforged.fml.earlydisplay.theme.ThemeResource;
import net.neoforged.fml.earlydisplay.theme.ThemeTexture;
import net.neoforged.fml.earlydisplay.theme.elements.ThemeImageElement;

public final class FoundryElement extends RenderElement {
    private final EarlyFramebuffer framebuffer;
    private Texture artwork;

    public FoundryElement(MaterializedTheme theme, EarlyFramebuffer framebuffer) {
        super(new ThemeImageElement(), theme);
        this.framebuffer = framebuffer;
    }

    @Override
    public void render(RenderContext c) {
        // The texture is loaded only once, on the first render. After a successful load this check
        // skips the whole block.
        if (artwork == null) {
            try {
                Path path;
                // The texture loader needs a file path, so the bundled artwork is copied out first
                try (var in = FoundryElement.class.getResourceAsStream("/melveren/layout.png")) {
                    path = Files.createTempFile("melveren-artwork-", ".png");
                    // The file is removed when the JVM exits. REPLACE_EXISTING is required because
                    // createTempFile has already created the empty target, and a plain copy would
                    // fail on it.
                    path.toFile().deleteOnExit();
                    Files.copy(in, path, StandardCopyOption.REPLACE_EXISTING);
                }
                this.artwork = Texture.create(new ThemeTexture(new ThemeResource(path.toString()), new TextureScaling.Stretch(1672, 940, true)), theme.externalThemeDirectory());
            } catch (Exception e) {
                // Any failure, including a missing bundled resource, is rethrown unchecked, and
                // that aborts this render.
                throw new IllegalStateException(e);
            }
        }
        GlState.viewport(0, 0, framebuffer.width(), framebuffer.height());
        // Presentation coordinates use a 1672x940 space matching the artwork stretch size.
        float sx = c.availableWidth() / 1672F;
        float sy = c.availableHeight() / 940F;
        var p = EarlyProgress.current();
        // Progress is re-read every frame; the time argument is the animation frame divided by 20.
        FoundryPresentation.draw(new FoundryPresentation.Canvas() {
            @Override
            public void backdrop() {
                c.blitTexture(artwork, 0, 0, c.availableWidth(), c.availableHeight());
            }

            @Override
            public void rect(float x, float y, float w, float h, int color) {
                // Scales presentation units to pixels. For example, on an 836x470 area sx = sy =
                // 0.5, so a rect at (100, 40) of size 200x20 fills (50, 20) with size 100x10.
                c.fillRect(x * sx, y * sy, w * sx, h * sy, color);
            }
        }, p.fraction(), "LOADING MODS...", p.detail(), c.animationFrame() / 20D);
    }

    @Override
    public void close() {
        if (artwork != null) artwork.close();
    }
}
