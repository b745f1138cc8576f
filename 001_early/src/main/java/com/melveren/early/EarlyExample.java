package com.melveren.early;

import java.io.File;

import javax.imageio.ImageIO;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.earlydisplay.DisplayWindow;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.progress.StartupNotificationManager;

/**
 * Does the loader's part: its startup, some reported progress and a few frames, then the window
 * handed over and the last frame written to early.png.
 */
public final class EarlyExample {
    public static void main(String[] args) throws Exception {
        var window = new FMLLoader(Dist.CLIENT).startup(args);
        System.out.println("Provider chosen: " + window.getClass().getSimpleName() + ", now named " + window.name());
        var meter = StartupNotificationManager.addProgressBar("Loading mods", 8);
        for (int mod = 1; mod <= 5; mod++) {
            meter.label("mod " + mod + " of 8");
            meter.increment();
            Thread.sleep(150);
        }
        System.out.println("Detail shown: " + EarlyProgress.current().detail());
        window.takeOverGlfwWindow();
        ImageIO.write(((DisplayWindow) window).frame(), "png", new File("early.png"));
        System.out.println("Window handed over; last frame written to early.png");
    }
}
