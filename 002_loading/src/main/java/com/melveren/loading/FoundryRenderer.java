/*
 * Draws a full-screen loading screen over the game's loading overlays. Loading the layout image is
 * tried only once for all instances, and the result goes into a registered dynamic texture. Each
 * frame fills the screen dark and scales the pose so that the 1672x940 artwork space covers the
 * GUI. It then hands FoundryPresentation.draw a canvas that blits the artwork as backdrop and
 * fills rectangles. Each instance keeps its own start time and its own progress, which only rises.
 */
package com.melveren.loading;

import com.melveren.loading.presentation.FoundryPresentation;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

public final class FoundryRenderer {
    /**
     * Stays null when loading fails, so backdrop then leaves only the dark fill.
     */
    private static ResourceLocation layout;
    /**
     * Set before the attempt, so a missing or unreadable image is logged once and not retried
     * every frame.
     */
    private static boolean attempted;
    /**
     * Creation time of this instance, used to pass elapsed seconds to the presentation.
     */
    private final long started = Util.getMillis();
    private float displayedProgress;

    private static void loadLayout() {
        if (attempted) return;
        attempted = true;
        try (InputStream in = FoundryRenderer.class.getResourceAsStream("/assets/melveren_loading/textures/layout.png")) {
            if (in == null) throw new IOException("Missing MelveRen layout");
            var texture = new DynamicTexture(NativeImage.read(in));
            texture.setFilter(true, false);
            layout = Minecraft.getInstance().getTextureManager().register("melveren_layout", texture);
        } catch (Exception ex) {
            LogUtils.getLogger().error("MelveRen artwork could not be loaded", ex);
        }
    }

    public void render(GuiGraphics g, float progress) {
        loadLayout();
        // Progress is clamped to 0..1 and never lowered.
        displayedProgress = Math.max(displayedProgress, Math.max(0, Math.min(1, progress)));
        int width = g.guiWidth(), height = g.guiHeight();
        g.fill(0, 0, width, height, 0xFF080403);
        // Artwork coordinates span 1672x940. Each axis scales on its own, so other aspect ratios
        // stretch the art.
        float scaleX = width / 1672.0F;
        float scaleY = height / 940.0F;
        g.pose().pushPose();
        try {
            g.pose().scale(scaleX, scaleY, 1);
            // Resets any tint left by earlier drawing so the art and rectangles draw in their own
            // colours.
            RenderSystem.setShaderColor(1, 1, 1, 1);
            g.drawManaged(() -> FoundryPresentation.draw(new FoundryPresentation.Canvas() {
                @Override public void backdrop() {
                    // Submits fills already queued so they are not drawn on top of the artwork
                    // blitted next.
                    g.flush();
                    if (layout != null) {
                        g.blit(layout, 0, 0, 0f, 0f, 1672, 940, 1672, 940);
                    }
                }
                // Float bounds are truncated, e.g. x=10.7, w=5.6 fills from 10 to 16.
                @Override public void rect(float x, float y, float w, float h, int argb) { g.fill((int) x, (int) y, (int) (x + w), (int) (y + h), argb); }
            }, displayedProgress, "LOADING RESOURCES...",
                displayedProgress >= 1.0F ? "READY - FINISHING STARTUP" : "PREPARING TEXTURES, SOUNDS AND GAME RESOURCES", (Util.getMillis() - started) / 1000.0));
        } finally {
            // Runs even if drawing throws, so the scaled pose and tint never leak into later GUI
            // drawing.
            g.pose().popPose();
            g.flush();
            RenderSystem.setShaderColor(1, 1, 1, 1);
        }
    }
}
