// Stands in for NeoForge's ProgressMeter: a startup step counter that the host reports on.
package net.neoforged.fml.loading.progress;

public final class ProgressMeter {
    private final String name;
    private final int steps;
    private volatile int current;
    private volatile Message label = new Message("");

    ProgressMeter(String name, int steps) {
        this.name = name;
        this.steps = steps;
    }

    public String name() {
        return name;
    }

    public int steps() {
        return steps;
    }

    public float progress() {
        return steps == 0 ? 0 : current / (float) steps;
    }

    public Message label() {
        return label;
    }

    public void label(String text) {
        label = new Message(text);
    }

    public void increment() {
        current++;
    }

    public void complete() {
        StartupNotificationManager.PROGRESS.remove(this);
    }
}
