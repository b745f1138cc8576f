/*
 * Checks the mixin on the current overlay through pixels alone: the bar's fill is measured on one
 * row of a half-size frame, and the artwork's registration is compared through the texture
 * manager. Whether the overlay is current decides if anything is drawn at all.
 */
package com.melveren.loading;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;

import launch.MixinHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ReloadInstance;

import org.junit.jupiter.api.Test;

class LoadingOverlayTest {
    private static final ClassLoader WOVEN = MixinHost.weave("melveren_loading.mixins.json");
    private final BufferedImage frame = new BufferedImage(836, 470, BufferedImage.TYPE_INT_ARGB);

    private static Overlay current(ReloadInstance reload) throws Exception {
        var overlay = (Overlay) WOVEN.loadClass("net.minecraft.client.gui.screens.LoadingOverlay").getConstructor(ReloadInstance.class).newInstance(reload);
        Minecraft.getInstance().setOverlay(overlay);
        return overlay;
    }

    /** Extracts a frame, and measures the bar's fill: the track is 736 pixels wide at half size. */
    private float extract(Overlay overlay) {
        overlay.extractRenderState(new GuiGraphicsExtractor(frame), 0, 0, 0);
        int filled = 0;
        // Row 392 is layout row 784, inside the bar; the track's 1472 units become 736 pixels, so
        // 368 fill pixels read as 0.5.
        for (int x = 0; x < frame.getWidth(); x++) if (frame.getRGB(x, 392) == 0xFFE8A33D) filled++;
        return filled / 736F;
    }

    @Test
    void overlayDrawsWithItsOwnProgressAndWithOneOnceTheReloadIsDone() throws Exception {
        float[] actual = {0.8F};
        var overlay = current(() -> actual[0]);
        extract(overlay);
        float drawn = extract(overlay);
        var progress = overlay.getClass().getDeclaredField("currentProgress");
        progress.setAccessible(true);
        // A tolerance of 0.005 is about 3.7 pixels of 736, room for the rounding at the fill's
        // end.
        assertEquals(progress.getFloat(overlay), drawn, 0.005F);
        actual[0] = 1F;
        assertEquals(1F, extract(overlay), 0.005F);
    }

    @Test
    void overlayThatIsNoLongerCurrentDrawsNothing() throws Exception {
        var overlay = current(() -> 1F);
        Minecraft.getInstance().setOverlay(null);
        assertEquals(0F, extract(overlay));
        // Pixel (60, 360) is layout point (120, 720), inside the title's text row.
        assertEquals(0xFFEF323D, frame.getRGB(60, 360), "the overlay's own fill where the title would be");
    }

    @Test
    void artworkIsRegisteredOnceOverFramesAndRenderers() throws Exception {
        var textures = Minecraft.getInstance().getTextureManager();
        var art = Identifier.fromNamespaceAndPath("melveren_loading", "layout");
        new FoundryRenderer().render(new GuiGraphicsExtractor(frame), 0.5F);
        var texture = textures.getTexture(art);
        extract(current(() -> 0.5F));
        new FoundryRenderer().render(new GuiGraphicsExtractor(frame), 0.5F);
        // The texture under melveren_loading:layout is the same object after an overlay frame and
        // a second renderer, so it is registered once.
        assertSame(texture, textures.getTexture(art));
        assertEquals(0xFF1E2430, frame.getRGB(835, 0));
    }
}
