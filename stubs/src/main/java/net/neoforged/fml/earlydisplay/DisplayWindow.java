// Stands in for NeoForge's stock early window ("fmlearlywindow"): renders its renderer's elements into an image on its own render thread.
package net.neoforged.fml.earlydisplay;

import java.awt.image.BufferedImage;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.neoforged.fml.earlydisplay.render.EarlyFramebuffer;
import net.neoforged.fml.earlydisplay.render.LoadingScreenRenderer;
import net.neoforged.fml.earlydisplay.render.MaterializedTheme;
import net.neoforged.fml.loading.ProgramArgs;
import net.neoforged.neoforgespi.earlywindow.ImmediateWindowProvider;

public class DisplayWindow implements ImmediateWindowProvider {
    private final EarlyFramebuffer framebuffer = new EarlyFramebuffer(854, 480);
    private ScheduledExecutorService renderScheduler;
    private Future<LoadingScreenRenderer> rendererFuture;
    private int frame;

    @Override
    public String name() {
        return "fmlearlywindow";
    }

    @Override
    public void initialize(ProgramArgs args) {
        renderScheduler = Executors.newSingleThreadScheduledExecutor(task -> {
            var thread = new Thread(task, "early-window-render");
            thread.setDaemon(true);
            return thread;
        });
        rendererFuture = renderScheduler.submit(() -> new LoadingScreenRenderer(new MaterializedTheme(null), framebuffer));
        renderScheduler.scheduleAtFixedRate(() -> rendererFuture.resultNow().render(frame++), 0, 50, TimeUnit.MILLISECONDS);
    }

    /** Stops rendering and hands the window over; the frames drawn so far stay in frame(). */
    @Override
    public long takeOverGlfwWindow() {
        renderScheduler.shutdown();
        try {
            renderScheduler.awaitTermination(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return 1L;
    }

    /** What the window shows: the last frame rendered. */
    public BufferedImage frame() {
        return framebuffer.image();
    }
}
