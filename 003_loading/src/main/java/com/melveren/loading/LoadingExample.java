/*
 * Runs the current Minecraft's loading overlay, woven with the mixin, for 40 extract passes,
 * printing each pass's reload progress next to the overlay's own currentProgress, which is what
 * the mixin hands FoundryRenderer until the reload is done.
 */
package com.melveren.loading;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import launch.MixinHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.server.packs.resources.ReloadInstance;

/**
 * Does the host's part: weaves the mixin, makes the overlay current and extracts it over a reload
 * that advances, writing the last frame to current.png.
 */
public final class LoadingExample {
    public static void main(String[] args) throws Exception {
        var woven = MixinHost.weave("melveren_loading.mixins.json");
        float[] actual = {0};
        ReloadInstance reload = () -> actual[0];
        var overlay = (Overlay) woven.loadClass("net.minecraft.client.gui.screens.LoadingOverlay").getConstructor(ReloadInstance.class).newInstance(reload);
        Minecraft.getInstance().setOverlay(overlay);
        var progress = overlay.getClass().getDeclaredField("currentProgress");
        progress.setAccessible(true);
        var frame = new BufferedImage(854, 480, BufferedImage.TYPE_INT_ARGB);
        for (int i = 1; i <= 40; i++) {
            // The reload rises by 0.02 a pass and holds at 0.7 from pass 35 on, so the printout
            // shows currentProgress against a reload that never reaches 1.
            actual[0] = Math.min(i * 0.02F, 0.7F);
            overlay.extractRenderState(new GuiGraphicsExtractor(frame), 0, 0, 0);
            System.out.printf("frame %d: reload at %.2f, overlay's progress drawn %.3f%n", i, actual[0], progress.getFloat(overlay));
        }
        ImageIO.write(frame, "png", new File("current.png"));
        System.out.println("Last frame written to current.png");
    }
}
