/*
 * Replaces the drawing in NeoForge's early loading window with one element backed by
 * EarlyRenderer. attach reads the active window provider by reflection and only acts when its
 * class is exactly DisplayWindow. It then schedules install on the window's render scheduler, and
 * install swaps the window's element list for a single element. That element is a reflectively
 * constructed RenderElement whose proxy callback calls fitFramebuffer before each draw.
 * fitFramebuffer rewrites the window's framebuffer and context fields to match the real
 * framebuffer size.
 */
package com.melveren.early;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.neoforged.fml.earlydisplay.DisplayWindow;
import net.neoforged.fml.earlydisplay.EarlyFramebuffer;
import net.neoforged.fml.earlydisplay.RenderElement;
import net.neoforged.fml.earlydisplay.SimpleBufferBuilder;
import net.neoforged.fml.loading.ImmediateWindowHandler;

import org.lwjgl.opengl.GL32C;
import org.slf4j.LoggerFactory;

public final class FoundryAttachment {
    private final DisplayWindow window;
    /**
     * One renderer per attachment; every callback invocation of the installed element draws
     * through it.
     */
    private final EarlyRenderer renderer = new EarlyRenderer();

    private FoundryAttachment(DisplayWindow window) {
        this.window = window;
    }

    public static void attach() {
        try {
            Field provider = ImmediateWindowHandler.class.getDeclaredField("provider");
            provider.setAccessible(true);
            Object active = provider.get(null);
            // Subclasses and other providers fail this exact-class check, so attach returns
            // without changes.
            if (active == null || active.getClass() != DisplayWindow.class) return;
            FoundryAttachment attachment = new FoundryAttachment((DisplayWindow) active);
            // Install on the window's own render thread so the element list is not touched concurrently.
            ScheduledExecutorService scheduler = (ScheduledExecutorService) field("renderScheduler").get(active);
            scheduler.schedule(attachment::install, 2, TimeUnit.MILLISECONDS);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Cannot attach MelveRen loading screen", ex);
        }
    }

    private void install() {
        try {
            // Passing this attachment enables framebuffer fitting before each draw.
            RenderElement element = createElement(renderer, this);
            List<RenderElement> elements = (List<RenderElement>) field("elements").get(window);
            // The default elements are removed so only the MelveRen element draws.
            elements.clear();
            elements.add(element);
            LoggerFactory.getLogger("MelveRen").info("Full-window MelveRen startup renderer installed");
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    static Field field(String name) throws NoSuchFieldException {
        Field field = DisplayWindow.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * With a null attachment the element draws into whatever context it is handed and never
     * resizes the window.
     */
    static RenderElement createElement(EarlyRenderer renderer) throws ReflectiveOperationException {
        return createElement(renderer, null);
    }

    // RenderElement's callback interfaces are not public, so they are implemented through dynamic proxies.
    private static RenderElement createElement(EarlyRenderer renderer, FoundryAttachment attachment) throws ReflectiveOperationException {
        Class<?> callbackType = Class.forName("net.neoforged.fml.earlydisplay.RenderElement$Renderer");
        Class<?> initializerType = Class.forName("net.neoforged.fml.earlydisplay.RenderElement$Initializer");
        Object callback = Proxy.newProxyInstance(callbackType.getClassLoader(), new Class<?>[] { callbackType }, (proxy, method, args) -> {
            // The callback is given the buffer builder, the display context and an Integer, in
            // that order.
            if (method.getName().equals("accept")) {
                RenderElement.DisplayContext context = (RenderElement.DisplayContext) args[1];
                if (attachment != null) context = attachment.fitFramebuffer(context);
                renderer.render((SimpleBufferBuilder) args[0], context, (Integer) args[2]);
                return null;
            }
            // Any other method reaching the proxy goes to objectMethod, which answers only
            // toString, hashCode and equals.
            return objectMethod(proxy, method.getName(), args);
        });
        Object initializer = Proxy.newProxyInstance(initializerType.getClassLoader(), new Class<?>[] { initializerType }, (proxy, method, args) ->
                method.getName().equals("get") ? callback : objectMethod(proxy, method.getName(), args));
        Constructor<RenderElement> constructor = RenderElement.class.getDeclaredConstructor(initializerType);
        constructor.setAccessible(true);
        // The private constructor takes the Initializer, so the element is built without going
        // through RenderElement's public factories.
        return constructor.newInstance(initializer);
    }

    // Replaces the window's framebuffer and context with unscaled ones matching the real framebuffer size.
    private RenderElement.DisplayContext fitFramebuffer(RenderElement.DisplayContext current) {
        try {
            int width = field("fbWidth").getInt(window);
            int height = field("fbHeight").getInt(window);
            // The rebuild is skipped while the size is unknown or already matches at scale 1.
            if (width <= 0 || height <= 0 || (current.width() == width && current.height() == height && current.scale() == 1))
                return current;
            RenderElement.DisplayContext resized = new RenderElement.DisplayContext(width, height,
                    1, current.elementShader(), current.colourScheme(), current.performance());
            Class<EarlyFramebuffer> type = EarlyFramebuffer.class;
            Constructor<EarlyFramebuffer> constructor = type.getDeclaredConstructor(RenderElement.DisplayContext.class);
            constructor.setAccessible(true);
            Method activate = type.getDeclaredMethod("activate");
            activate.setAccessible(true);
            Field framebufferField = field("framebuffer");
            Field contextField = field("context");
            // The replacement is built and stored in the window before the previous framebuffer is
            // closed. It is then activated so later drawing targets it.
            EarlyFramebuffer previous = (EarlyFramebuffer) framebufferField.get(window);
            EarlyFramebuffer replacement = constructor.newInstance(resized);
            framebufferField.set(window, replacement);
            contextField.set(window, resized);
            previous.close();
            activate.invoke(replacement);
            // The viewport and shader uniform are set to the new full size so drawing covers the
            // whole framebuffer.
            GL32C.glViewport(0, 0, width, height);
            resized.elementShader().updateScreenSizeUniform(width, height);
            return resized;
        } catch (ReflectiveOperationException ex) {
            // Reflection failures surface as an unchecked exception from inside the render
            // callback.
            throw new IllegalStateException("Could not resize MelveRen loading surface", ex);
        }
    }

    private static Object objectMethod(Object proxy, String name, Object[] args) {
        return switch (name) {
            case "toString" -> "MelveRen render callback";
            // Identity hash and reference equality keep each proxy equal only to itself.
            case "hashCode" -> System.identityHashCode(proxy);
            case "equals" -> proxy == args[0];
            // Unexpected methods fail loudly instead of returning a default.
            default -> throw new UnsupportedOperationException(name);
        };
    }
}
