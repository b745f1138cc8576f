/*
 * Draws the FoundryRenderer artwork on top of the vanilla loading overlay each frame, in the same
 * way as the Forge variant. The matrices are saved at HEAD of render and restored at RETURN, and
 * the overlay's own smoothed progress value is used.
 */
package com.melveren.loading.mixin;

import com.melveren.loading.FoundryRenderer;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.VertexSorting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.LoadingOverlay;
import net.minecraft.server.packs.resources.ReloadInstance;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = LoadingOverlay.class, remap = true)
public abstract class LoadingOverlayMixin {
    /**
     * The overlay's own progress value, passed straight to the renderer while the reload is still
     * running.
     */
    @Shadow private float currentProgress;
    @Shadow @Final private ReloadInstance reload;

    @Unique private Matrix4f melveren$projection;
    @Unique private Matrix4f melveren$modelView;
    /**
     * Kept per overlay instance, so its elapsed time and progress restart with each new loading
     * overlay.
     */
    @Unique private final FoundryRenderer melveren$renderer = new FoundryRenderer();

    @Inject(method = "render", at = @At("HEAD"))
    private void melveren$capture(GuiGraphics graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Copies taken before the overlay draws, so whatever matrices it leaves behind are
        // replaced at RETURN.
        melveren$projection = new Matrix4f(RenderSystem.getProjectionMatrix());
        melveren$modelView = new Matrix4f(RenderSystem.getModelViewMatrix());
    }

    @Inject(method = "render", at = @At("RETURN"))
    private void melveren$brand(GuiGraphics graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Flush the overlay's own drawing, then restore the matrices captured at HEAD
        // before drawing the artwork over it.
        graphics.flush();
        RenderSystem.setProjectionMatrix(melveren$projection, VertexSorting.ORTHOGRAPHIC_Z);
        RenderSystem.getModelViewStack().set(melveren$modelView);
        RenderSystem.applyModelViewMatrix();
        // Draws only while this overlay is current. A finished reload forces 1, because the
        // smoothed value may still be below it, and the renderer's status text only changes at 1.
        if (Minecraft.getInstance().getOverlay() == (Object) this) melveren$renderer.render(graphics, reload.isDone() ? 1f : currentProgress);
    }
}
