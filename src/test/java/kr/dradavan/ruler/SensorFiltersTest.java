/*
 * Checks two sensor filters by their outputs: a trimmed mean over a fixed window that ignores a
 * single spike, and an angle smoother that averages across the ±180° seam and wraps angles beyond
 * a full turn.
 */
package kr.dradavan.ruler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The filters that smooth every sensor reading the modes show. */
public class SensorFiltersTest {

    @Test
    public void trimmedMeanDropsASpikeOnceTheWindowIsFull() {
        TrimmedMeanFilter filter = new TrimmedMeanFilter(5);
        for (int i = 0; i < 4; i++) {
            assertEquals(10f, filter.filter(10f), 0.001f);
        }
        // The window of 5 now holds 10, 10, 10, 10, 100, and the expected 10 shows the lone spike
        // has no effect on the result.
        assertEquals(10f, filter.filter(100f), 0.001f);
    }

    @Test
    public void angleSmootherAveragesAcrossTheHalfTurn() {
        AngleSmoother smoother = new AngleSmoother(6);
        for (int i = 0; i < 8; i++) {
            smoother.smooth(178f);
        }
        float across = smoother.smooth(-178f);
        // A plain mean of 178 and -178 would be near 0, so a magnitude above 175 shows the
        // smoother averages across the half turn.
        assertTrue("" + across, Math.abs(across) > 175f);
        // 450° is one full turn plus 90°, so a fresh smoother must return 90 for it.
        assertEquals(90f, new AngleSmoother(6).smooth(450f), 0.001f);
    }
}
