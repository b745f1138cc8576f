// Stands in for NeoForge's GraphicsBootstrapper: a service that the loader runs before the early window opens.
package net.neoforged.neoforgespi.earlywindow;

public interface GraphicsBootstrapper {
    String name();

    void bootstrap(String[] args);
}
