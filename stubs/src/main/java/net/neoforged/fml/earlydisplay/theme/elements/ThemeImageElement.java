// Stands in for NeoForge's ThemeImageElement: the theme settings of an image element.
package net.neoforged.fml.earlydisplay.theme.elements;

public record ThemeImageElement() {}
