/*
 * Drives the early presentation with a recording canvas and checks the order of calls, the bar's
 * width for known and unknown progress, and how text maps to glyphs.
 */
package com.melveren.early.presentation;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class FoundryPresentationTest {
    /** The calls made, in order: the backdrop as an empty array, each rect as x, y, w, h, argb. */
    private static List<float[]> draw(float progress, String title, double seconds) {
        List<float[]> calls = new ArrayList<>();
        FoundryPresentation.draw(new FoundryPresentation.Canvas() {
            @Override public void backdrop() { calls.add(new float[0]); }
            @Override public void rect(float x, float y, float w, float h, int argb) { calls.add(new float[] {x, y, w, h, argb}); }
        }, progress, title, "", seconds);
        return calls;
    }

    @Test
    void drawsTheBackdropFirstThenABarForKnownAndUnknownProgress() {
        var half = draw(0.5F, "", 0);
        assertEquals(0, half.getFirst().length);
        float[] track = half.get(1);
        assertEquals(track[2] / 2, half.get(2)[2]);
        assertEquals(track[2], draw(3F, "", 0).get(2)[2]);
        // Unknown progress: at 0.5 s the segment starts at 0.25 × (1472 + 294.4) − 294.4 = 147.2
        // along the track, at 1.2 s at 765.44, both within it.
        float[] early = draw(-1F, "", 0.5).get(2), later = draw(-1F, "", 1.2).get(2);
        assertTrue(early[0] >= track[0] && later[0] > early[0] && later[0] + later[2] <= track[0] + track[2]);
    }

    @Test
    void drawsLowerCaseAsUpperCaseAndLeavesACharacterWithoutAGlyphBlank() {
        // The tilde has no glyph, so it leaves a blank cell just as the space does.
        assertArrayEquals(draw(0, "MOD 1", 0).toArray(), draw(0, "mod~1", 0).toArray());
        assertTrue(draw(0, "M", 0).size() > draw(0, "", 0).size());
    }
}
