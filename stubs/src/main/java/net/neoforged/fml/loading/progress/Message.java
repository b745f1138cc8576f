// Stands in for NeoForge's progress Message: a line of startup text.
package net.neoforged.fml.loading.progress;

public record Message(String text) {
    public String getText() {
        return text;
    }
}
