/*
 * Draws an early loading screen each frame. A full-window quad shows a PNG resource, decoded once
 * with STB into a GL texture. Rectangles from FoundryPresentation are then drawn over it, scaled
 * from the 1672x940 canvas to the window. ensureTexture runs on the first render and is tried only
 * once, so a failed load leaves texture at 0 and only the rectangles appear. close deletes the
 * texture and clears the handle.
 */
package com.melveren.early;

import com.melveren.early.presentation.FoundryPresentation;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import net.neoforged.fml.earlydisplay.ElementShader;
import net.neoforged.fml.earlydisplay.QuadHelper;
import net.neoforged.fml.earlydisplay.RenderElement;
import net.neoforged.fml.earlydisplay.SimpleBufferBuilder;

import org.lwjgl.opengl.GL32C;
import org.lwjgl.stb.STBImage;
import org.lwjgl.system.MemoryUtil;
import org.slf4j.LoggerFactory;

public final class EarlyRenderer {
    /**
     * GL texture name; 0 means not loaded yet, failed to load, or closed.
     */
    private int texture;
    /**
     * Set before the load starts, so a failing load is not retried every frame.
     */
    private boolean attempted;

    public void render(final SimpleBufferBuilder buffer, final RenderElement.DisplayContext context, final int frame) {
        ensureTexture();
        // The layout is authored on a 1672x940 canvas.
        final float sx = context.scaledWidth() / 1672F;
        final float sy = context.scaledHeight() / 940F;
        final EarlyProgress progress = EarlyProgress.current();
        context.elementShader().updateTextureUniform(0);
        GL32C.glActiveTexture(GL32C.GL_TEXTURE0);
        GL32C.glBindTexture(GL32C.GL_TEXTURE_2D, texture);
        context.elementShader().updateRenderTypeUniform(ElementShader.RenderType.TEXTURE);
        // Only the artwork quad is skipped when there is no texture; the rectangles below still
        // draw.
        if (texture != 0) {
            buffer.begin(SimpleBufferBuilder.Format.POS_TEX_COLOR, SimpleBufferBuilder.Mode.QUADS);
            // UVs 0 to 1 map the whole image onto the window; color -1 is 0xFFFFFFFF, white at
            // full alpha.
            QuadHelper.loadQuad(buffer, 0, context.scaledWidth(), 0, context.scaledHeight(), 0, 1, 0, 1, -1);
            buffer.draw();
        }
        context.elementShader().updateRenderTypeUniform(ElementShader.RenderType.BAR);
        buffer.begin(SimpleBufferBuilder.Format.POS_TEX_COLOR, SimpleBufferBuilder.Mode.QUADS);
        FoundryPresentation.draw(new FoundryPresentation.Canvas() {
            // No-op, so the artwork quad drawn above is the only background.
            @Override public void backdrop() {}
            @Override public void rect(final float x, final float y, final float w, final float h, final int argb) {
                // Swaps the red and blue bytes and keeps alpha and green, turning ARGB into ABGR.
                final int abgr = (argb & 0xFF00FF00) | ((argb >>> 16) & 0xFF) | ((argb & 0xFF) << 16);
                // Texture coordinates stay 0 because the BAR render type uses flat color. For
                // example, with sx 0.5, x 100 and w 200 span 50 to 150 scaled pixels.
                QuadHelper.loadQuad(buffer, x * sx, (x + w) * sx, y * sy, (y + h) * sy, 0, 0, 0, 0, abgr);
            }
        }, progress.fraction(), "LOADING MODS...", progress.detail(), frame / 20.0);
        buffer.draw();
        GL32C.glBindTexture(GL32C.GL_TEXTURE_2D, 0);
    }

    private void ensureTexture() {
        if (attempted) return;
        attempted = true;
        try (InputStream stream = EarlyRenderer.class.getResourceAsStream("/melveren/layout.png")) {
            if (stream == null) throw new IOException("Missing MelveRen early artwork");
            final var bytes = stream.readAllBytes();
            final ByteBuffer source = MemoryUtil.memAlloc(bytes.length);
            ByteBuffer pixels = null;
            try {
                // flip sets position 0 and limit to the byte count, so STB reads exactly the
                // file's bytes.
                source.put(bytes).flip();
                final int[] width = new int[1], height = new int[1], channels = new int[1];
                // Requesting 4 channels forces RGBA output whatever the file holds, matching the
                // GL_RGBA upload below.
                pixels = STBImage.stbi_load_from_memory(source, width, height, channels, 4);
                if (pixels == null) throw new IOException("Invalid artwork: " + STBImage.stbi_failure_reason());
                texture = GL32C.glGenTextures();
                GL32C.glActiveTexture(GL32C.GL_TEXTURE0);
                GL32C.glBindTexture(GL32C.GL_TEXTURE_2D, texture);
                GL32C.glTexImage2D(GL32C.GL_TEXTURE_2D, 0, GL32C.GL_RGBA8, width[0], height[0], 0, GL32C.GL_RGBA, GL32C.GL_UNSIGNED_BYTE, pixels);
                GL32C.glTexParameteri(GL32C.GL_TEXTURE_2D, GL32C.GL_TEXTURE_MIN_FILTER, GL32C.GL_LINEAR);
                GL32C.glTexParameteri(GL32C.GL_TEXTURE_2D, GL32C.GL_TEXTURE_MAG_FILTER, GL32C.GL_LINEAR);
                GL32C.glTexParameteri(GL32C.GL_TEXTURE_2D, GL32C.GL_TEXTURE_WRAP_S, GL32C.GL_CLAMP_TO_EDGE);
                GL32C.glTexParameteri(GL32C.GL_TEXTURE_2D, GL32C.GL_TEXTURE_WRAP_T, GL32C.GL_CLAMP_TO_EDGE);
            } finally {
                // Both native buffers are freed even when decoding or upload throws.
                if (pixels != null) STBImage.stbi_image_free(pixels);
                MemoryUtil.memFree(source);
            }
        } catch (IOException ex) {
            LoggerFactory.getLogger("MelveRen").error("Early artwork failed to load", ex);
        }
    }

    public void close() {
        if (texture != 0) {
            GL32C.glDeleteTextures(texture);
            texture = 0;
        }
    }
}
