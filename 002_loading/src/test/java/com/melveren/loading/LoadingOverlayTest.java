/*
 * Checks, through the woven loader, what progress reaches the FoundryRenderer the mixin adds to
 * each overlay class and what lands in a frame half the layout's size. The vanilla overlay passes
 * its own currentProgress and 1 once the reload is done; the Forge overlay passes the reload's
 * value; an overlay that is no longer current draws nothing. The renderer itself keeps its highest
 * value and shares one static layout.
 */
package com.melveren.loading;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexSorting;

import java.awt.image.BufferedImage;

import launch.MixinHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.server.packs.resources.ReloadInstance;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class LoadingOverlayTest {
    private static final ClassLoader WOVEN = MixinHost.weave("melveren_loading.mixins.json");
    private static final int FILL = 0xFFE8A33D, ARTWORK = 0xFF1E2430;
    private final BufferedImage frame = new BufferedImage(836, 470, BufferedImage.TYPE_INT_ARGB);

    private static Overlay current(String type, ReloadInstance reload) throws Exception {
        var overlay = (Overlay) WOVEN.loadClass(type).getConstructor(ReloadInstance.class).newInstance(reload);
        Minecraft.getInstance().setOverlay(overlay);
        return overlay;
    }

    private static Object field(Class<?> type, Object target, String name) throws Exception {
        var field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** Renders a frame, and gives the progress that reached the overlay's FoundryRenderer. */
    private float render(Overlay overlay) throws Exception {
        overlay.render(new GuiGraphics(frame), 0, 0, 0);
        // Reads the mixin's melveren$renderer from the overlay, then that renderer's
        // displayedProgress.
        return (float) field(FoundryRenderer.class, field(overlay.getClass(), overlay, "melveren$renderer"), "displayedProgress");
    }

    @Test
    void vanillaOverlayDrawsWithItsOwnProgressAndWithOneOnceTheReloadIsDone() throws Exception {
        float[] actual = {0.4F};
        var overlay = current("net.minecraft.client.gui.screens.LoadingOverlay", () -> actual[0]);
        float drawn = render(overlay);
        assertEquals(field(overlay.getClass(), overlay, "currentProgress"), drawn);
        actual[0] = 1F;
        assertEquals(1F, render(overlay));
        // Pixel (780, 392) is layout point (1560, 784), inside the bar, which spans x 100 to 1572
        // and y 770 to 798, and only 12 units short of its end.
        assertEquals(FILL, frame.getRGB(780, 392), "the bar's far end, at half size");
    }

    @Test
    void overlayThatIsNoLongerCurrentDrawsNothing() throws Exception {
        var overlay = current("net.minecraft.client.gui.screens.LoadingOverlay", () -> 1F);
        Minecraft.getInstance().setOverlay(null);
        // With no current overlay the renderer never runs, so its displayed progress stays at its
        // initial 0 and the pixel keeps the overlay's own colour.
        assertEquals(0F, render(overlay));
        assertEquals(0xFFEF323D, frame.getRGB(780, 392));
    }

    @Test
    void forgeOverlayDrawsWithTheReloadsActualProgressUnderTheMatricesItStartedWith() throws Exception {
        var overlay = current("net.minecraftforge.client.loading.ForgeLoadingOverlay", () -> 0.3F);
        RenderSystem.setProjectionMatrix(new Matrix4f(), VertexSorting.ORTHOGRAPHIC_Z);
        assertEquals(0.3F, render(overlay));
        // The projection set before rendering is still in place afterwards.
        assertEquals(new Matrix4f(), RenderSystem.getProjectionMatrix());
    }

    @Test
    void rendererNeverLowersTheBarAndRegistersTheLayoutOnce() throws Exception {
        var renderer = new FoundryRenderer();
        renderer.render(new GuiGraphics(frame), 0.6F);
        var layout = field(FoundryRenderer.class, null, "layout");
        renderer.render(new GuiGraphics(frame), 0.4F);
        // A second renderer starting at 0.1 neither changes the first one's value nor registers a
        // new layout.
        new FoundryRenderer().render(new GuiGraphics(frame), 0.1F);
        assertSame(layout, field(FoundryRenderer.class, null, "layout"));
        assertEquals(ARTWORK, frame.getRGB(835, 0));
        assertEquals(0.6F, field(FoundryRenderer.class, renderer, "displayedProgress"));
    }
}
