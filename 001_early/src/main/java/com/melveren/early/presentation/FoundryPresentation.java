package com.melveren.early.presentation;

import java.util.Locale;

/**
 * Draws the title, the progress bar and the detail line in the artwork's 1672x940 layout space;
 * the callers scale it. Everything but the backdrop is drawn with rect(), text in a block font.
 */
public final class FoundryPresentation {
    public interface Canvas {
        void backdrop();

        void rect(float x, float y, float w, float h, int argb);
    }

    private static final float LEFT = 100, BAR_Y = 770, BAR_WIDTH = 1472, BAR_HEIGHT = 28;
    private static final int TEXT = 0xFFFFFFFF, TRACK = 0x99000000, FILL = 0xFFE8A33D;
    private static final String GLYPHS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.,-:/()%";
    // One number a glyph: 7 rows of 5 cells, the top row in the highest bits.
    private static final long[] FONT = {
        0x3A31FC631L, 0x7A31F463EL, 0x3A308422EL, 0x7A318C63EL, 0x7E10F421FL, 0x7E10F4210L, 0x3A30BC62FL,
        0x4631FC631L, 0x38842108EL, 0x1C4210A4CL, 0x4654C5251L, 0x42108421FL, 0x4775AC631L, 0x4639ACE31L,
        0x3A318C62EL, 0x7A31F4210L, 0x3A318D64DL, 0x7A31F5251L, 0x3E107043EL, 0x7C8421084L, 0x46318C62EL,
        0x46318C544L, 0x4631AD6AAL, 0x462A22A31L, 0x462A21084L, 0x7C222221FL, 0x3A33AE62EL, 0x11842108EL,
        0x3A211111FL, 0x78217043EL, 0x8CA97C42L, 0x7E1E0862EL, 0x1910F462EL, 0x7C2222108L, 0x3A317462EL,
        0x3A317844CL, 0x18CL, 0x3088L, 0x70000L, 0x18C03180L, 0x2222200L, 0x88842082L, 0x208210888L,
        0x632222263L,
    };

    private FoundryPresentation() {
    }

    /** A negative progress is unknown: a segment then moves along the track with the seconds. */
    public static void draw(Canvas canvas, float progress, String title, String detail, double seconds) {
        canvas.backdrop();
        text(canvas, title, 700, 6);
        canvas.rect(LEFT, BAR_Y, BAR_WIDTH, BAR_HEIGHT, TRACK);
        if (progress >= 0) {
            canvas.rect(LEFT, BAR_Y, BAR_WIDTH * Math.min(progress, 1), BAR_HEIGHT, FILL);
        } else {
            float segment = BAR_WIDTH / 5, start = (float) (seconds / 2 % 1) * (BAR_WIDTH + segment) - segment;
            float from = Math.max(start, 0), to = Math.min(start + segment, BAR_WIDTH);
            if (to > from) canvas.rect(LEFT + from, BAR_Y, to - from, BAR_HEIGHT, FILL);
        }
        text(canvas, detail, 826, 3);
    }

    // Each glyph takes a cell 6 squares wide; a character without a glyph leaves its cell blank.
    private static void text(Canvas canvas, String text, float y, float square) {
        String upper = text.toUpperCase(Locale.ROOT);
        for (int i = 0; i < upper.length(); i++) {
            int glyph = GLYPHS.indexOf(upper.charAt(i));
            for (int bit = 0; glyph >= 0 && bit < 35; bit++) {
                if ((FONT[glyph] >>> (34 - bit) & 1) != 0) {
                    canvas.rect(LEFT + (i * 6 + bit % 5) * square, y + bit / 5 * square, square, square, TEXT);
                }
            }
        }
    }
}
