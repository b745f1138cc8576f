// Stands in for NeoForge's ThemeResource: a theme file named by its path.
package net.neoforged.fml.earlydisplay.theme;

public record ThemeResource(String path) {}
