// Stands in for Minecraft's ReloadInstance: a resource reload, done once all of its work is.
package net.minecraft.server.packs.resources;

public interface ReloadInstance {
    float getActualProgress();

    default boolean isDone() {
        return getActualProgress() >= 1F;
    }
}
