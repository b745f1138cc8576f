/*
 * Checks which startups take this module's window provider, what name and renderer element that
 * window leaves, how FoundryElement draws and releases its artwork in a half-size framebuffer, and
 * how EarlyProgress reduces the startup notifications to a fraction and a detail line. The start
 * helper sets both early-window config values before each startup, so every case states its own
 * configuration. Loader config and StartupNotificationManager are reached through static calls, so
 * the progress test completes its meters before it ends.
 */
package com.melveren.early;

import static net.neoforged.fml.loading.FMLConfig.ConfigValue.EARLY_WINDOW_CONTROL;
import static net.neoforged.fml.loading.FMLConfig.ConfigValue.EARLY_WINDOW_PROVIDER;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.concurrent.Future;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.earlydisplay.DisplayWindow;
import net.neoforged.fml.earlydisplay.render.EarlyFramebuffer;
import net.neoforged.fml.earlydisplay.render.LoadingScreenRenderer;
import net.neoforged.fml.earlydisplay.render.MaterializedTheme;
import net.neoforged.fml.earlydisplay.render.RenderContext;
import net.neoforged.fml.loading.FMLConfig;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.progress.StartupNotificationManager;
import net.neoforged.neoforgespi.earlywindow.ImmediateWindowProvider;

import org.junit.jupiter.api.Test;

class EarlyWindowTest {
    private static ImmediateWindowProvider start(Dist dist, boolean control, String provider) {
        FMLConfig.updateConfig(EARLY_WINDOW_CONTROL, control);
        FMLConfig.updateConfig(EARLY_WINDOW_PROVIDER, provider);
        var window = new FMLLoader(dist).startup();
        // Startup gives null when no provider is taken, as the first test asserts, so only a real
        // window is handed over.
        if (window != null) window.takeOverGlfwWindow();
        return window;
    }

    @Test
    void bootstrapTakesOnlyTheStockOrItsOwnProviderOnAClientWithControl() {
        assertInstanceOf(FoundryWindow.class, start(Dist.CLIENT, true, "fmlearlywindow"));
        assertInstanceOf(FoundryWindow.class, start(Dist.CLIENT, true, "melveren"));
        // An unknown provider name gives no window, and the next line shows the configured name is
        // left as written.
        assertNull(start(Dist.CLIENT, true, "other"));
        assertEquals("other", FMLConfig.getConfigValue(EARLY_WINDOW_PROVIDER));
        // A dedicated server, or a client with early-window control off, gets no window even with
        // the stock name.
        assertNull(start(Dist.DEDICATED_SERVER, true, "fmlearlywindow"));
        assertNull(start(Dist.CLIENT, false, "fmlearlywindow"));
        assertEquals("fmlearlywindow", FMLConfig.getConfigValue(EARLY_WINDOW_PROVIDER));
    }

    @Test
    void windowRestoresTheStockNameAndHandsOverWithItsElementInstalled() throws Exception {
        var window = start(Dist.CLIENT, true, "fmlearlywindow");
        assertEquals("fmlearlywindow", window.name());
        assertEquals("fmlearlywindow", FMLConfig.getConfigValue(EARLY_WINDOW_PROVIDER));
        // Reflection reads DisplayWindow's private renderer future; get() waits until the renderer
        // is built.
        var renderer = ((Future<?>) FoundryWindow.field(DisplayWindow.class, "rendererFuture").get(window)).get();
        var elements = (List<?>) FoundryWindow.field(LoadingScreenRenderer.class, "elements").get(renderer);
        assertInstanceOf(FoundryElement.class, elements.getLast());
    }

    @Test
    void elementFillsTheAreaWithTheArtworkLoadedOnceAndScalesThePresentation() throws Exception {
        // 836 by 470 is half the 1672 by 940 layout space, so every layout coordinate lands at
        // half its value.
        var framebuffer = new EarlyFramebuffer(836, 470);
        var context = new RenderContext(framebuffer.image().createGraphics(), 836, 470, 0);
        var element = new FoundryElement(new MaterializedTheme(null), framebuffer);
        var artwork = FoundryWindow.field(FoundryElement.class, "artwork");
        element.render(context);
        var texture = artwork.get(element);
        element.render(context);
        assertSame(texture, artwork.get(element));
        assertEquals(0xFF1E2430, framebuffer.image().getRGB(835, 0));
        // Pixel (51, 360) is layout point (102, 720): with the title drawn from x 100, y 700 in
        // 6-unit squares, that is the first character's first column, fourth row.
        assertEquals(0xFFFFFFFF, framebuffer.image().getRGB(51, 360), "the title's L, drawn at half size");
        element.close();
        var after = new EarlyFramebuffer(836, 470);
        element.render(new RenderContext(after.image().createGraphics(), 836, 470, 0));
        // After close the same element leaves the corner transparent, so the artwork is no longer
        // drawn.
        assertEquals(0, after.image().getRGB(835, 0));
    }

    @Test
    void progressComesFromTheLatestMeterWithStepsOrElseTheLabelsAndMessages() {
        assertEquals(new EarlyProgress(-1F, "BOOTSTRAPPING MINECRAFT"), EarlyProgress.current());
        StartupNotificationManager.addModMessage("Found 3 mods");
        StartupNotificationManager.addModMessage("Scanning mods");
        assertEquals(new EarlyProgress(-1F, "Scanning mods"), EarlyProgress.current());
        var scan = StartupNotificationManager.addProgressBar("Scan", 0);
        scan.label("mods folder");
        assertEquals(new EarlyProgress(-1F, "mods folder"), EarlyProgress.current());
        var load = StartupNotificationManager.addProgressBar("Loading", 4);
        load.label("core");
        load.increment();
        StartupNotificationManager.addProgressBar("Other", 2).complete();
        StartupNotificationManager.addProgressBar("Waiting", 0);
        // Of the meters, Other is completed and Waiting has no steps, so Loading gives the
        // fraction, one of four steps, and its name joined to its label.
        assertEquals(new EarlyProgress(0.25F, "Loading - core"), EarlyProgress.current());
        for (int i = 0; i < 5; i++) load.increment();
        assertEquals(1F, EarlyProgress.current().fraction());
        StartupNotificationManager.getCurrentProgress().forEach(meter -> meter.complete());
    }
}
