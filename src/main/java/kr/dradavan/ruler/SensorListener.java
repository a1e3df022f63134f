/*
 * Turns sensor events into two angles for the parent's RulerView, re-reading the parent's mode,
 * active flag and offsets on every event. Relative-ruler mode takes pitch and roll straight from
 * the orientation sensor, or derives tilt from the accelerometer. Other modes combine
 * accelerometer and magnetometer data into a rotation matrix, or fall back to the accelerometer
 * alone. Every path except the direct orientation-sensor one filters each axis separately, and
 * both non-relative paths stretch the first angle around the parent's pivot. A sample counter
 * stops all sensors and warns once if magnetometer data stops arriving.
 */
package kr.dradavan.ruler;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.Toast;

class SensorListener implements SensorEventListener {
    final OrientationSensor parent;
    float[] rotationMatrix;
    float[] remappedMatrix;
    float[] inclinationMatrix;
    float[] gravity;
    float[] geomagnetic;
    /**
     * Set by each magnetometer event and cleared after use, so one orientation is computed for
     * each new magnetic reading.
     */
    boolean hasMagneticData;
    float[] orientation;
    SensorListener(OrientationSensor orientationsensor) {
        // init var
        parent = orientationsensor;
        rotationMatrix = new float[9];
        remappedMatrix = new float[9];
        inclinationMatrix = new float[9];
        gravity = new float[3];
        geomagnetic = new float[3];
        hasMagneticData = false;
        orientation = new float[3];
        secondAngle = 0;
    }
    float firstAngle;
    float secondAngle;
    /**
     * Counts accelerometer events since the last magnetometer event. More than 250, together with
     * the 2500 ms age check, trips the timeout.
     */
    int sampleCount;
    /**
     * Set by the initializer block when OrientationSensor's constructor builds this listener, not
     * when start() registers it, so the 2500 ms is measured from construction.
     */
    long startTime;
    boolean timedOut;
    TrimmedMeanFilter xFilter;
    TrimmedMeanFilter yFilter;
    AngleSmoother pitchSmoother;
    AngleSmoother rollSmoother;

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (parent.mode == OrientationSensor.REL_RULER) {
            // In active relative mode these are the orientation sensor's readings in degrees,
            // where indexes 1 and 2 are pitch and roll. Otherwise they are accelerometer readings
            // in m/s².
            gravity = sensorEvent.values.clone();

            if (parent.active) {
                firstAngle = gravity[1] - parent.firstOffset;
                secondAngle = gravity[2] - parent.secondOffset;
            } else {
                // Clamps x and y just inside ±g so the acos ratio stays within [-1, 1], where acos
                // would otherwise return NaN.
                if (gravity[0] <= -SensorManager.GRAVITY_EARTH) {
                    gravity[0] = -SensorManager.GRAVITY_EARTH * 0.999999f;
                } else if (gravity[0] >= SensorManager.GRAVITY_EARTH) {
                    gravity[0] = SensorManager.GRAVITY_EARTH * 0.999999f;
                }

                if (gravity[1] <= -SensorManager.GRAVITY_EARTH) {
                    gravity[1] = -SensorManager.GRAVITY_EARTH * 0.999999f;
                } else if (gravity[1] >= SensorManager.GRAVITY_EARTH) {
                    gravity[1] = SensorManager.GRAVITY_EARTH * 0.999999f;
                }

                // Computes tilt from y. For example, y = 0 gives 90 - 90 = 0 before the offset,
                // and y clamped near -g gives about 89.92 because acos(0.999999) is about 0.08
                // degrees.
                firstAngle = 90 - (float)(Math.acos(-gravity[1] / SensorManager.GRAVITY_EARTH) / Math.PI * 180) - parent.firstOffset;
                secondAngle = 90 - (float)(Math.acos(gravity[0] / SensorManager.GRAVITY_EARTH) / Math.PI * 180) - parent.secondOffset;
                firstAngle = xFilter.filter(firstAngle);
                secondAngle = yFilter.filter(secondAngle);
            }

            // Dead zone: readings within 0.08 degrees of level show as exactly 0.
            if (firstAngle > -0.08f && firstAngle < 0.08f) firstAngle = 0;
            if (secondAngle > -0.08f && secondAngle < 0.08f) secondAngle = 0;

            parent.rulerView.setAngles(firstAngle, secondAngle);
        } else {
            if (parent.active) {
                if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    gravity = sensorEvent.values.clone();

                    sampleCount++;
                    // Fires once, when more than 250 accelerometer events have arrived since the
                    // last magnetic event and the listener is at least 2500 ms old. It shows the
                    // sensor error toast and unregisters every sensor, but leaves the parent's
                    // sensorManager set.
                    if (sampleCount > 250 && !timedOut) {
                        long now = System.currentTimeMillis();
                        if (now - startTime >= 2500) {
                            AppUtils.showToast(parent.context, parent.context.getString(R.string.magnetic_sensor_error), Toast.LENGTH_LONG);
                            if (parent.sensorManager != null && parent.listener != null) {
                                if (parent.accelerometer != null) parent.sensorManager.unregisterListener(parent.listener, parent.accelerometer);
                                if (parent.magneticSensor != null) parent.sensorManager.unregisterListener(parent.listener, parent.magneticSensor);
                                if (parent.orientationSensor != null) parent.sensorManager.unregisterListener(parent.listener, parent.orientationSensor);
                                parent.sensorManager.unregisterListener(parent.listener);
                            }
                            timedOut = true;
                        }
                    }
                } else if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    geomagnetic = sensorEvent.values.clone();
                    hasMagneticData = true;
                    // Any magnetic reading resets the counter, so the timeout only fires after
                    // magnetic data has stopped.
                    sampleCount = 0;
                }

                if (geomagnetic != null && gravity != null && hasMagneticData) {
                    // Builds the device rotation from the latest gravity and magnetic vectors. The
                    // remap below uses the device Z axis in place of Y before the angles are read.
                    SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, gravity, geomagnetic);
                    // remap coordinate system
                    SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, remappedMatrix);

                    // GetOrientation and begin filtering.
                    SensorManager.getOrientation(remappedMatrix, orientation);
                    float azimuth = (float)Math.toDegrees(orientation[0]);
                    float angle0 = (float)Math.toDegrees(orientation[1]);
                    float angle1 = (float)Math.toDegrees(orientation[2]);

                    // Pitch 0 gives a first angle of 90, and roll 0 gives 90 minus the angle
                    // offset, before smoothing.
                    firstAngle = 90 - angle0;
                    secondAngle = 90 + angle1 - parent.angleOffset;
                    firstAngle = pitchSmoother.smooth(firstAngle);
                    secondAngle = rollSmoother.smooth(secondAngle);

                    // Piecewise stretch that puts the pivot at 90. With pivot 89.5, raw 44.75
                    // gives 45 and raw 134.75 gives 45.25 × 90 / 90.5 + 90 = 135.
                    firstAngle = (firstAngle < parent.pivotAngle) ? (firstAngle * 90 / parent.pivotAngle) :
                            (firstAngle-parent.pivotAngle) * 90 / (180-parent.pivotAngle) + 90;  // 0 ~ 90 ~ 180

                    parent.rulerView.setPitchRoll(firstAngle, secondAngle);
                    parent.rulerView.postInvalidate();

                    hasMagneticData = false;
                }
                // Returns here so the view is redrawn only when a new angle was computed, skipping
                // the postInvalidate below.
                return;
            }

            // Accelerometer-only path for non-relative modes when active is false, including after
            // start() cleared it because no magnetometer was found.
            gravity = sensorEvent.values.clone();

            if (gravity[0] <= -SensorManager.GRAVITY_EARTH) {
                gravity[0] = -SensorManager.GRAVITY_EARTH * 0.999999f;
            } else if (gravity[0] >= SensorManager.GRAVITY_EARTH) {
                gravity[0] = SensorManager.GRAVITY_EARTH * 0.999999f;
            }

            if (gravity[1] <= -SensorManager.GRAVITY_EARTH) {
                gravity[1] = -SensorManager.GRAVITY_EARTH * 0.999999f;
            } else if (gravity[1] >= SensorManager.GRAVITY_EARTH) {
                gravity[1] = SensorManager.GRAVITY_EARTH * 0.999999f;
            }

            // Accelerometer only: first angle from x, so -g on x gives -90 and 0 (lying flat) gives 0.
            firstAngle = (float)(Math.acos(-gravity[0] / SensorManager.GRAVITY_EARTH) / Math.PI * 180) - 90;
            // Roll from y minus the angle offset, so y = 0 gives 90 - 90 - offset.
            secondAngle = 90 - (float)(Math.acos(gravity[1] / SensorManager.GRAVITY_EARTH) / Math.PI * 180) - parent.angleOffset;
            firstAngle = xFilter.filter(firstAngle);
            secondAngle = yFilter.filter(secondAngle);

            // Unlike relative mode, the stretch runs before the dead zone here, so the 0.08
            // threshold applies to the stretched values.
            firstAngle = (firstAngle < parent.pivotAngle) ? (firstAngle * 90 / parent.pivotAngle) :
                    (firstAngle-parent.pivotAngle) * 90 / (180-parent.pivotAngle) + 90;  // 0 ~ 90 ~ 180

            if (secondAngle > -0.08f && secondAngle < 0.08f) secondAngle = 0;
            if (firstAngle > -0.08f && firstAngle < 0.08f) firstAngle = 0;

            // This path reports through updateOrientation, not setPitchRoll.
            parent.rulerView.updateOrientation(firstAngle, secondAngle);
        }
        
        parent.rulerView.postInvalidate();
    }
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

    {
        firstAngle = 0;
        sampleCount = 0;
        startTime = System.currentTimeMillis();
        timedOut = false;
        xFilter = new TrimmedMeanFilter(14);
        yFilter = new TrimmedMeanFilter(14);
        pitchSmoother = new AngleSmoother(6);
        rollSmoother = new AngleSmoother(6);
    }
}
