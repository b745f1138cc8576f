// Stands in for Minecraft's LoadingOverlay: eases its shown progress toward the reload's and fills the screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.server.packs.resources.ReloadInstance;

/**
 * Fills the screen only and never removes itself, while Minecraft's draws logo and bar, then
 * removes itself.
 */
public class LoadingOverlay extends Overlay {
    private final ReloadInstance reload;
    private float currentProgress;

    public LoadingOverlay(ReloadInstance reload) {
        this.reload = reload;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        currentProgress = Math.clamp(currentProgress * 0.95F + reload.getActualProgress() * 0.05F, 0F, 1F);
        graphics.fill(0, 0, graphics.guiWidth(), graphics.guiHeight(), 0xFFEF323D);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        currentProgress = Math.clamp(currentProgress * 0.95F + reload.getActualProgress() * 0.05F, 0F, 1F);
        graphics.fill(0, 0, graphics.guiWidth(), graphics.guiHeight(), 0xFFEF323D);
    }
}
