// Stands in for Minecraft's PoseStack: a stack of pose matrices.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4fStack;

public final class PoseStack extends Matrix4fStack {
    public PoseStack() {
        super(16);
    }

    public void pushPose() {
        pushMatrix();
    }

    public void popPose() {
        popMatrix();
    }
}
