/*
 * Extends the stock early display window so that a FoundryElement is appended to the stock
 * renderer's element list through reflection. Initialization switches the configured provider back
 * to the stock name before calling super, and name() follows the same switch. The append runs as a
 * task on the window's own render scheduler. takeOverGlfwWindow waits for that task before handing
 * the window over, so the element is in place, or the task's failure surfaces, before the
 * handover.
 */
package com.melveren.early;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import net.neoforged.fml.earlydisplay.DisplayWindow;
import net.neoforged.fml.earlydisplay.render.EarlyFramebuffer;
import net.neoforged.fml.earlydisplay.render.LoadingScreenRenderer;
import net.neoforged.fml.earlydisplay.render.MaterializedTheme;
import net.neoforged.fml.earlydisplay.render.elements.RenderElement;
import net.neoforged.fml.loading.FMLConfig;
import net.neoforged.fml.loading.ProgramArgs;

public final class FoundryWindow extends DisplayWindow {
    private boolean initialized;
    private ScheduledFuture<?> installed;

    // Reports the stock provider name once initialized so the config value stays consistent
    @Override
    public String name() {
        return initialized ? "fmlearlywindow" : FoundryBootstrap.PROVIDER;
    }

    @Override
    public void initialize(ProgramArgs args) {
        FMLConfig.updateConfig(FMLConfig.ConfigValue.EARLY_WINDOW_PROVIDER, "fmlearlywindow");
        super.initialize(args);
        this.initialized = true;
        try {
            var scheduler = (ScheduledExecutorService) field(DisplayWindow.class, "renderScheduler").get(this);
            // install blocks on the renderer future. Scheduling it as a task keeps initialize from
            // waiting on that future.
            installed = scheduler.schedule(this::install, 2, TimeUnit.MILLISECONDS);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void install() {
        try {
            var future = (Future<LoadingScreenRenderer>) field(DisplayWindow.class, "rendererFuture").get(this);
            // Blocks until the stock renderer exists, then reads its private theme, framebuffer
            // and element list so the new element shares them.
            var renderer = future.get();
            var theme = (MaterializedTheme) field(LoadingScreenRenderer.class, "theme").get(renderer);
            var framebuffer = (EarlyFramebuffer) field(LoadingScreenRenderer.class, "framebuffer").get(renderer);
            var elements = (List<RenderElement>) field(LoadingScreenRenderer.class, "elements").get(renderer);
            elements.add(new FoundryElement(theme, framebuffer));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot install MelveRen renderer", e);
        }
    }

    @Override
    public long takeOverGlfwWindow() {
        if (installed != null) {
            try {
                // Waits at most 30 seconds. A timeout, or an exception thrown by install, becomes
                // an IllegalStateException. The future is null only if initialize did not reach
                // the scheduling step.
                installed.get(30, TimeUnit.SECONDS);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return super.takeOverGlfwWindow();
    }

    /**
     * Finds only fields declared directly on the given class, not inherited ones, and opens the
     * field for reflective access.
     */
    static Field field(Class<?> type, String name) throws NoSuchFieldException {
        var f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
