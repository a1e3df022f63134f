/*
 * Smooths a stream of compass-style angles in degrees with a moving average over a ring buffer of
 * 6 to 14 slots, handling the wrap between +180 and -180. Each smooth call normalizes the input,
 * stores it, and then averages one of two sets. While the buffer first fills, it uses the early
 * readings close to the new one. Once full, it uses the readings within 90 degrees of the previous
 * average. That average and the buffer are the only state carried between calls.
 */
package kr.dradavan.ruler;

public class AngleSmoother {
    private float[] angles = new float[14];
    private int size;
    private int index = 0;
    private float average = 0;
    private boolean filling = true;

    /**
     * Size is clamped to 6..14 because the backing array has 14 slots; e.g. 20 becomes 14 and 3
     * becomes 6.
     */
    public AngleSmoother(int number) {
        this.size = number;
        if (this.size > 14) {
            this.size = 14;
        } else if (this.size < 6) {
            this.size = 6;
        }
    }

    public float smooth(float angle) {
        // Up to two 360-degree shifts per side, so inputs between -540 and +540 land in
        // -180..+180; e.g. 450 becomes 90 and -200 becomes 160.
        if (angle > +180) {
            angle -= 360;
            if (angle > +180) {
                angle -= 360;
            }
        }
        if (angle < -180) {
            angle += 360;
            if (angle < -180) {
                angle += 360;
            }
        }

        // Store values to queue
        this.index++;
        // The index is advanced before storing, so the first reading goes to slot 1 and slot 0 is
        // first written after the first wrap. Wrapping ends the filling phase and overwrites slots
        // 1 and 2 with the last average.
        if (this.index >= this.size) {
            this.index = 0;
            this.filling = false;
            this.angles[1] = this.angles[2] = this.average;   // to reduce left/right moving
        }
        this.angles[this.index] = angle;

        int n;
        float sum;
        // Starts from the new angle alone, so n is at least 1. Earlier readings from slot 2 up to
        // the slot before the current one count only if within 5 degrees; e.g. slot 2 holding 10
        // and a new 12 give (12+10)/2 = 11.
        if (this.filling) {   // while filling the queue, take only close values

            sum = angle;
            n = 1;
            int i;
            for (i = 2; i < this.index; i++) {   // skip 1
                float difference = Math.abs(this.angles[i] - angle);
                if (difference < 5) {   // [degree] filter the values near by angle than 5 degree
                    sum += this.angles[i];
                    n++;
                }
            }
        } else {
            // Near the middle of the range, only readings within 90 degrees of the previous
            // average count; e.g. an average of 30 keeps -60..120.
            if (this.average >= -90 && this.average <= +90) {  // filter by location
                sum = 0;
                n = 0;
                int i;
                for (i = 0; i < this.size; i++) {
                    if(this.angles[i] > (this.average + 90) || this.angles[i] < (this.average - 90) ) {
                        continue;
                    }
                    sum += this.angles[i];
                    n++;
                }
            } else if (this.average > +90 && this.average <= +180) {
                sum = 0;
                n = 0;
                int i;
                for (i = 0; i < this.size; i++) {
                    if (this.angles[i] > 0 && this.angles[i] < (this.average - 90)) {
                        continue;
                    } else if (this.angles[i] < 0 && this.angles[i] > (this.average - 270)) {
                        continue;
                    } else {
                        sum += this.angles[i]<(this.average - 270) ? this.angles[i]+360 : this.angles[i];
                    }
                    n++;
                }
            } else if (this.average < -90 && this.average >= -180) {
                sum = 0;
                n = 0;
                int i;
                for (i = 0; i < this.size; i++) {
                    if (this.angles[i] > 0 && this.angles[i] < (this.average + 270)) {
                        continue;
                    } else if (this.angles[i] < 0 && this.angles[i] > (this.average + 90)) {
                        continue;
                    } else {
                        sum += this.angles[i]>(this.average + 270) ? this.angles[i]-360 : this.angles[i];
                    }
                    n++;
                }
            } else
                return 0;

            // No reading fell inside the window, so the buffer restarts: filling resumes from slot
            // 0 and the new angle becomes the average as is.
            if (n == 0) {   // out of range
                this.filling = true;
                this.index = 0;
                this.average = angle;
                return this.average;
            }
        }

        // Calculate moving average
        float calculatedAngle = sum / n;
        // Keeps the result in the open range (-180, +180), since a window around the boundary can
        // average past it.
        if (calculatedAngle >= +180)
            calculatedAngle -= 360;
        else if (calculatedAngle <= -180)
            calculatedAngle += 360;
        this.average = calculatedAngle;

        return calculatedAngle;
    }
}
