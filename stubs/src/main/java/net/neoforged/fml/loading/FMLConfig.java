// Stands in for NeoForge's FMLConfig: the early-window settings, held in memory with their defaults.
package net.neoforged.fml.loading;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds values in memory only; NeoForge's loads and saves them in a file.
 */
public final class FMLConfig {
    public enum ConfigValue { EARLY_WINDOW_CONTROL, EARLY_WINDOW_PROVIDER }

    private static final Map<ConfigValue, Object> VALUES = new ConcurrentHashMap<>(Map.of(
            ConfigValue.EARLY_WINDOW_CONTROL, true, ConfigValue.EARLY_WINDOW_PROVIDER, "fmlearlywindow"));

    public static boolean getBoolConfigValue(ConfigValue value) {
        return (Boolean) VALUES.get(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getConfigValue(ConfigValue value) {
        return (T) VALUES.get(value);
    }

    public static void updateConfig(ConfigValue value, Object setting) {
        VALUES.put(value, setting);
    }
}
