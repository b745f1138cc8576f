/*
 * Turns the startup notification state into one fraction and detail string for the loading screen.
 * It prefers the last meter in the list that has steps, and it uses -1 as the fraction when no
 * measurable progress exists.
 */
package com.melveren.early;

import java.util.List;

import net.neoforged.fml.loading.progress.ProgressMeter;
import net.neoforged.fml.loading.progress.StartupNotificationManager;

public record EarlyProgress(float fraction, String detail) {
    public static EarlyProgress current() {
        List<ProgressMeter> meters = StartupNotificationManager.getCurrentProgress();
        // Scans from the end of the list backwards, and skips meters with zero steps because they
        // have no measurable progress.
        for (int i = meters.size() - 1; i >= 0; i--) {
            ProgressMeter meter = meters.get(i);
            if (meter.steps() > 0) {
                return new EarlyProgress(Math.clamp(meter.progress(), 0F, 1F), meter.name() + " - " + meter.label().getText());
            }
        }
        if (!meters.isEmpty()) return new EarlyProgress(-1F, meters.getLast().label().getText());
        var messages = StartupNotificationManager.getMessages();
        return new EarlyProgress(-1F, messages.isEmpty()
                ? "BOOTSTRAPPING MINECRAFT"
                : messages.getFirst().message().getText());
    }
}
