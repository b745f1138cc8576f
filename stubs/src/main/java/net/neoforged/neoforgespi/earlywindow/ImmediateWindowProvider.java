// Stands in for NeoForge's ImmediateWindowProvider: the early window that the loader picks by name.
package net.neoforged.neoforgespi.earlywindow;

import net.neoforged.fml.loading.ProgramArgs;

public interface ImmediateWindowProvider {
    String name();

    void initialize(ProgramArgs args);

    long takeOverGlfwWindow();
}
