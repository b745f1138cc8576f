// Stands in for the older Minecraft's ResourceLocation: a namespaced resource name.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {}
