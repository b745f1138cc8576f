// Stands in for current Minecraft's RenderPipeline: how a draw is rendered, named by its location.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String location) {}
