// Stands in for NeoForge's RenderElement: one thing that the early window draws each frame.
package net.neoforged.fml.earlydisplay.render.elements;

import net.neoforged.fml.earlydisplay.render.MaterializedTheme;
import net.neoforged.fml.earlydisplay.render.RenderContext;

public abstract class RenderElement implements AutoCloseable {
    protected final MaterializedTheme theme;

    protected RenderElement(Record settings, MaterializedTheme theme) {
        this.theme = theme;
    }

    public abstract void render(RenderContext context);

    @Override
    public void close() {
    }
}
