// Stands in for NeoForge's FMLLoader: the side it runs on, and its early-window startup.
package net.neoforged.fml.loading;

import java.util.ServiceLoader;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforgespi.earlywindow.GraphicsBootstrapper;
import net.neoforged.neoforgespi.earlywindow.ImmediateWindowProvider;

public final class FMLLoader {
    private static FMLLoader current;
    private final Dist dist;

    /** The loader made last is the current one. */
    public FMLLoader(Dist dist) {
        this.dist = dist;
        current = this;
    }

    public static FMLLoader getCurrent() {
        return current;
    }

    public Dist getDist() {
        return dist;
    }

    /** Runs every bootstrapper, then initializes the window provider that the config names; null if none has that name. */
    public ImmediateWindowProvider startup(String... args) {
        ServiceLoader.load(GraphicsBootstrapper.class).forEach(bootstrapper -> bootstrapper.bootstrap(args));
        String name = FMLConfig.getConfigValue(FMLConfig.ConfigValue.EARLY_WINDOW_PROVIDER);
        for (var provider : ServiceLoader.load(ImmediateWindowProvider.class)) {
            if (provider.name().equals(name)) {
                provider.initialize(new ProgramArgs(args));
                return provider;
            }
        }
        return null;
    }
}
