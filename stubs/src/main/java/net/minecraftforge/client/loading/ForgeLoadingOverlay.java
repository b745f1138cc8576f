// Stands in for Forge's loading overlay: draws with a projection of its own, as Forge's early display does.
package net.minecraftforge.client.loading;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexSorting;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.LoadingOverlay;
import net.minecraft.server.packs.resources.ReloadInstance;

import org.joml.Matrix4f;

public class ForgeLoadingOverlay extends LoadingOverlay {
    private final ReloadInstance reload;

    public ForgeLoadingOverlay(ReloadInstance reload) {
        super(reload);
        this.reload = reload;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        RenderSystem.setProjectionMatrix(new Matrix4f().setOrtho(0, graphics.guiWidth(), graphics.guiHeight(), 0, -1, 1), VertexSorting.ORTHOGRAPHIC_Z);
        // This stub draws only a grey bar of reload progress, unlike Forge's overlay, which draws
        // the full early loading screen.
        graphics.fill(0, 0, (int) (graphics.guiWidth() * reload.getActualProgress()), graphics.guiHeight(), 0xFF2B2B2B);
    }
}
