/*
 * Loads a PNG artwork once into the texture manager, then draws a loading screen on each render
 * call. The screen is laid out in a fixed 1672x940 space scaled to the GUI. A canvas adapter is
 * handed to FoundryPresentation with the progress, fixed text and seconds elapsed since this
 * renderer was created.
 */
package com.melveren.loading;

import com.melveren.loading.presentation.FoundryPresentation;
import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

public final class FoundryRenderer {
    private static final Identifier ART = Identifier.fromNamespaceAndPath("melveren_loading", "layout");
    /**
     * Static, so it is shared by every instance; it is set only after registration succeeds, so a
     * failed load throws and is retried on the next call.
     */
    private static boolean loaded;
    /**
     * Divided into seconds below, e.g. 1.5e9 ns gives 1.5.
     */
    private final long started = System.nanoTime();

    public void render(GuiGraphicsExtractor g, float progress) {
        if (!loaded) {
            try (var in = FoundryRenderer.class.getResourceAsStream("/assets/melveren_loading/textures/layout.png")) {
                Minecraft.getInstance().getTextureManager().register(ART, new DynamicTexture(() -> "MelveRen loading", NativeImage.read(in)));
                loaded = true;
            } catch (Exception e) {
                throw new IllegalStateException("Cannot load MelveRen artwork", e);
            }
        }
        g.nextStratum();
        g.pose().pushMatrix();
        // The layout is authored at 1672x940 and stretched to the current GUI size.
        g.pose().scale(g.guiWidth() / 1672.0F, g.guiHeight() / 940.0F);
        try {
            FoundryPresentation.draw(new FoundryPresentation.Canvas() {
                @Override public void backdrop() { g.blit(RenderPipelines.GUI_TEXTURED, ART, 0, 0, 0f, 0f, 1672, 940, 1672, 940); }
                // Truncates the far edge after adding, e.g. x=10.6, w=5 fills 10 to 15.
                @Override public void rect(float x, float y, float w, float h, int c) { g.fill((int) x, (int) y, (int) (x + w), (int) (y + h), c); }
            }, progress, "LOADING RESOURCES...", "PREPARING TEXTURES, SOUNDS AND GAME RESOURCES", (System.nanoTime() - started) / 1_000_000_000.0);
        } finally {
            // Runs even if drawing throws, keeping the pose stack balanced.
            g.pose().popMatrix();
        }
    }
}
