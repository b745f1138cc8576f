/*
 * Exercises the woven loading overlays outside the game: each overlay class is loaded through the
 * mixin loader, made current, and rendered for 20 frames while the reload's progress rises by 0.03
 * a frame. Each frame prints the reload's progress next to the value the injected FoundryRenderer
 * last drew, read by reflection.
 */
package com.melveren.loading;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import launch.MixinHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.server.packs.resources.ReloadInstance;

/**
 * Does the host's part: weaves the mixins, then for the vanilla and for Forge's overlay makes it
 * current and renders it over a reload that advances, writing the last frame to a PNG.
 */
public final class LoadingExample {
    public static void main(String[] args) throws Exception {
        var woven = MixinHost.weave("melveren_loading.mixins.json");
        run(woven, "net.minecraft.client.gui.screens.LoadingOverlay", "vanilla.png");
        run(woven, "net.minecraftforge.client.loading.ForgeLoadingOverlay", "forge.png");
    }

    private static void run(ClassLoader woven, String type, String file) throws Exception {
        // A one-element array lets the frame loop change what the reload lambda returns.
        float[] actual = {0};
        ReloadInstance reload = () -> actual[0];
        // Loading through the woven loader rather than the class path is what gives the class its
        // mixin.
        var overlay = (Overlay) woven.loadClass(type).getConstructor(ReloadInstance.class).newInstance(reload);
        Minecraft.getInstance().setOverlay(overlay);
        // This field exists only on the woven class, added by the mixin.
        var renderer = overlay.getClass().getDeclaredField("melveren$renderer");
        var shown = FoundryRenderer.class.getDeclaredField("displayedProgress");
        renderer.setAccessible(true);
        shown.setAccessible(true);
        var frame = new BufferedImage(854, 480, BufferedImage.TYPE_INT_ARGB);
        for (int i = 1; i <= 20; i++) {
            actual[0] = i * 0.03F;
            overlay.render(new GuiGraphics(frame), 0, 0, 0);
            System.out.printf("%s frame %d: reload at %.2f, FoundryRenderer drew %.3f%n",
                    overlay.getClass().getSimpleName(), i, actual[0], shown.getFloat(renderer.get(overlay)));
        }
        ImageIO.write(frame, "png", new File(file));
        System.out.println("Last frame written to " + file);
    }
}
