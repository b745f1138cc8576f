// Stands in for NeoForge's StartupNotificationManager: the progress meters and messages reported during startup.
package net.neoforged.fml.loading.progress;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StartupNotificationManager {
    static final List<ProgressMeter> PROGRESS = new CopyOnWriteArrayList<>();
    private static final List<AgedMessage> MESSAGES = new CopyOnWriteArrayList<>();

    public record AgedMessage(Message message) {}

    public static ProgressMeter addProgressBar(String name, int steps) {
        var meter = new ProgressMeter(name, steps);
        PROGRESS.add(meter);
        return meter;
    }

    /** The newest message comes first. */
    public static void addModMessage(String message) {
        MESSAGES.addFirst(new AgedMessage(new Message(message)));
    }

    public static List<ProgressMeter> getCurrentProgress() {
        return List.copyOf(PROGRESS);
    }

    public static List<AgedMessage> getMessages() {
        return List.copyOf(MESSAGES);
    }
}
