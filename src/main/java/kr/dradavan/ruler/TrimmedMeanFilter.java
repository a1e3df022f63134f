/*
 * Smooths a stream of readings with a mean over a ring buffer of 4 to 14 slots, trimming outliers.
 * While the buffer first fills, it averages the new value with earlier ones close to it. Once
 * full, it averages every slot after dropping the extreme values, more of them for larger buffers.
 * Only the buffer is kept between calls.
 */
package kr.dradavan.ruler;

public class TrimmedMeanFilter {
    private float[] values = new float[14];   // queue
    private int size;    // size of queue, 4~14
    private int index = 0;
    private boolean filling = true;

    /**
     * Size is clamped to 4..14 to fit the 14-slot array.
     */
    public TrimmedMeanFilter(int number) {
        this.size = number;
        if (this.size > 14) {
            this.size = 14;
        } else if (this.size < 4) {
            this.size = 4;
        }
    }

    public float filter(float value) {

        // Store values to queue
        this.index++;
        // The index is advanced before storing, so the first value lands in slot 1; reaching size
        // wraps to slot 0 and ends the filling phase for good.
        if (this.index >= this.size) {
            this.index = 0;
            this.filling = false;
        }
        this.values[this.index] = value;

        int n;
        float sum;
        if (this.filling) {   // while filling the queue, take only close values

            sum = value;
            n = 1;
            int i;
            for (i = 1; i < this.index; i++) {
                double errorDif = Math.abs(this.values[i] - value);
                // Tolerance is 5% of the new value but at least 1; e.g. 2 for 40 and 1 for 10.
                if (errorDif < Math.max(1, 0.05 * Math.abs(value))) {   // tolerance 5%
                    sum += this.values[i];
                    n++;
                }
            }
        } else {
            sum = 0;
            n = this.size;
            float maximum1 = -1000, maximum2 = -1000;
            float minimum1 = +1000, minimum2 = +1000;
            int i;
            // Tracks the two largest and two smallest in one pass. A value equal to the current
            // maximum falls to the else branch and becomes maximum2, so a duplicated extreme is
            // removed twice.
            for (i = 0; i < this.size; i++) {
                sum += this.values[i];
                if(this.values[i] > maximum1) {
                    maximum2 = maximum1;
                    maximum1 = this.values[i];
                } else if(this.values[i] > maximum2) {
                    maximum2 = this.values[i];
                }
                if(this.values[i] < minimum1) {
                    minimum2 = minimum1;
                    minimum1 = this.values[i];
                } else if(this.values[i] < minimum2) {
                    minimum2 = this.values[i];
                }
            }
            // Size 4 gives a plain mean, 5 to 7 drop one max and one min, and 8 to 14 drop two of
            // each. E.g. size 5 holding 1, 2, 3, 4 and 100 gives (110-100-1)/3 = 3.
            if(this.size > 4) {  // exclude max, min
                if(this.size < 8) {
                    sum -= maximum1;
                    sum -= minimum1;
                    n -= 2;
                } else {
                    sum -= maximum1;
                    sum -= minimum1;
                    sum -= maximum2;   // maximum2 <= maximum1
                    sum -= minimum2;   // minimum2 >= minimum1
                    n -= 4;
                }
            }
        }

        // Calculate mean
        return sum / n;
    }
}
