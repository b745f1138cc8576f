/*
 * Draws the FoundryRenderer artwork on top of Forge's loading overlay each frame. At HEAD the
 * projection and model-view matrices are copied, and at RETURN they are restored before drawing.
 */
package com.melveren.loading.mixin;

import com.melveren.loading.FoundryRenderer;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexSorting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.packs.resources.ReloadInstance;
import net.minecraftforge.client.loading.ForgeLoadingOverlay;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ForgeLoadingOverlay.class, remap = false)
public abstract class ForgeLoadingOverlayMixin {
    /**
     * The overlay's reload task, read for completion and progress.
     */
    @Shadow @Final private ReloadInstance reload;

    @Unique private Matrix4f melveren$projection;
    @Unique private Matrix4f melveren$modelView;
    /**
     * One renderer per overlay instance, so its start time and monotonic progress span that
     * overlay's life.
     */
    @Unique private final FoundryRenderer melveren$renderer = new FoundryRenderer();

    @Inject(method = "render", at = @At("HEAD"))
    private void melveren$capture(GuiGraphics graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Copied, not referenced, so later changes to the live matrices during render do not alter
        // the saved state.
        melveren$projection = new Matrix4f(RenderSystem.getProjectionMatrix());
        melveren$modelView = new Matrix4f(RenderSystem.getModelViewMatrix());
    }

    @Inject(method = "render", at = @At("RETURN"))
    private void melveren$brand(GuiGraphics graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Submits the overlay's own queued drawing while its matrices are still active, before
        // they are replaced.
        graphics.flush();
        RenderSystem.setProjectionMatrix(melveren$projection, VertexSorting.ORTHOGRAPHIC_Z);
        RenderSystem.getModelViewStack().set(melveren$modelView);
        RenderSystem.applyModelViewMatrix();
        // Skips drawing once this overlay is no longer the current one; a finished reload reports
        // 1 so the ready message shows.
        if (Minecraft.getInstance().getOverlay() == (Object) this) melveren$renderer.render(graphics, reload.isDone() ? 1f : reload.getActualProgress());
    }
}
