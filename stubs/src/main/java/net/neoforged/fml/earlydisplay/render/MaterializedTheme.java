// Stands in for NeoForge's MaterializedTheme: the loaded theme, of which only its folder is used.
package net.neoforged.fml.earlydisplay.render;

import java.nio.file.Path;

public record MaterializedTheme(Path externalThemeDirectory) {}
