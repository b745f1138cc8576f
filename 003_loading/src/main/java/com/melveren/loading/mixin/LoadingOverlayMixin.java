package com.melveren.loading.mixin;

import com.melveren.loading.FoundryRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.LoadingOverlay;
import net.minecraft.server.packs.resources.ReloadInstance;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * With remap = true, the names of the target and its members are mapped. Current Minecraft has no
 * RenderSystem matrices to capture; FoundryRenderer draws in a stratum of its own instead.
 */
@Mixin(value = LoadingOverlay.class, remap = true)
public abstract class LoadingOverlayMixin {
    @Shadow private float currentProgress;
    @Shadow @Final private ReloadInstance reload;

    @Unique private final FoundryRenderer melveren$renderer = new FoundryRenderer();

    @Inject(method = "extractRenderState", at = @At("RETURN"))
    private void melveren$brand(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Skip drawing once this overlay is no longer the active one. A finished reload forces 1
        // so that the bar shows full whatever currentProgress holds.
        if (Minecraft.getInstance().getOverlay() == (Object) this) melveren$renderer.render(graphics, reload.isDone() ? 1f : currentProgress);
    }
}
