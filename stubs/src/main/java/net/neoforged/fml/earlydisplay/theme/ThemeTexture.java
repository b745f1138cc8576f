// Stands in for NeoForge's ThemeTexture: a theme image and its scaling.
package net.neoforged.fml.earlydisplay.theme;

public record ThemeTexture(ThemeResource resource, TextureScaling scaling) {}
