package com.melveren.loading.presentation;

/**
 * The loading overlay's presentation: the early window's, so both screens look the same.
 */
public final class FoundryPresentation {
    public interface Canvas extends com.melveren.early.presentation.FoundryPresentation.Canvas {
    }

    private FoundryPresentation() {
    }

    public static void draw(Canvas canvas, float progress, String title, String detail, double seconds) {
        com.melveren.early.presentation.FoundryPresentation.draw(canvas, progress, title, detail, seconds);
    }
}
