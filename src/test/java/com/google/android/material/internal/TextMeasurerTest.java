/*
 * Tests that TextMeasurer tells its host to redraw when an appearance is set, and applies that
 * appearance's text size to its paint. It also tests that it caches the measured width until it is
 * marked dirty. The host stub counts invalidate calls and reports an empty state that never
 * changes.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.material.resources.TextAppearance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextMeasurerTest {
    /**
     * A one-element array, so the anonymous host can increment a count that the test then reads.
     */
    private final int[] invalidations = {0};
    // Held here: the measurer keeps its host only weakly.
    private final TextMeasurer.ViewHost host = new TextMeasurer.ViewHost() {
        @Override
        public void invalidate() {
            invalidations[0]++;
        }

        @Override
        public int[] getState() {
            return new int[0];
        }

        @Override
        public boolean onStateChange(int[] state) {
            return false;
        }
    };

    @Test
    public void measuresOnceAndAgainOnlyAfterMarkedDirty() {
        Context context = RuntimeEnvironment.getApplication();
        TextMeasurer measurer = new TextMeasurer(host);
        TextAppearance large = new TextAppearance(context, android.R.style.TextAppearance_Large);
        measurer.setAppearance(large, context);
        // Setting the appearance invalidates the host exactly once.
        assertEquals(1, invalidations[0]);
        assertEquals(large.textSize, measurer.getTextPaint().getTextSize(), 0f);

        float first = measurer.getTextWidth("ab");
        // The wider text reports the same width, so the first measurement is cached whatever
        // string is asked for later.
        assertEquals(first, measurer.getTextWidth("abcdef"), 0f);
        measurer.setDirty(true);
        // Once dirty, the measurer measures again, and the longer string comes out wider.
        assertTrue(measurer.getTextWidth("abcdef") > first);
    }
}
