/*
 * Runs before the early window opens, and only on the client with early window control enabled. It
 * switches the configured window provider to this loader's name only when the provider is the
 * stock one or already this one, so any other configured provider is left untouched.
 */
package com.melveren.early;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLConfig;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforgespi.earlywindow.GraphicsBootstrapper;

public final class FoundryBootstrap implements GraphicsBootstrapper {
    public static final String PROVIDER = "melveren";

    @Override
    public String name() {
        return "MelveRen loading";
    }

    @Override
    public void bootstrap(String[] args) {
        if (FMLLoader.getCurrent().getDist() != Dist.CLIENT) return;
        if (!FMLConfig.getBoolConfigValue(FMLConfig.ConfigValue.EARLY_WINDOW_CONTROL)) return;
        String current = FMLConfig.getConfigValue(FMLConfig.ConfigValue.EARLY_WINDOW_PROVIDER);
        if (current.equals("fmlearlywindow") || current.equals(PROVIDER)) {
            FMLConfig.updateConfig(FMLConfig.ConfigValue.EARLY_WINDOW_PROVIDER, PROVIDER);
        }
    }
}
