// Stands in for Minecraft's Overlay: what is drawn over the screen while resources reload.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public abstract class Overlay {
    public abstract void render(GuiGraphics graphics, int mouseX, int mouseY, float delta);

    /** Current Minecraft's form of render. */
    public abstract void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta);
}
