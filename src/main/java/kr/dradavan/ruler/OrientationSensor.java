/*
 * Holds the settings that SensorListener reads on every event (mode, active flag, offsets, pivot
 * angle and target RulerView) and registers that listener with the matching sensors. Callers set
 * the mode, the active flag and the view before start(), which fetches the SensorManager and picks
 * the sensors. stop() unregisters them and drops the manager. When a preferred sensor is missing,
 * start() clears active, which falls back to the accelerometer here and also switches
 * SensorListener to its accelerometer-only math.
 */
package kr.dradavan.ruler;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

public class OrientationSensor {
	int mode;
    boolean active;
    float angleOffset;
	/**
	 * Must be set before start(), because the listener calls this view on each event without a
	 * null check.
	 */
	RulerView rulerView;
	Sensor accelerometer;
	Sensor magneticSensor;
	Sensor orientationSensor;
	/**
	 * Raw angle that SensorListener maps to 90 degrees. With the default 89.5, a raw 134.75 maps
	 * to 135.
	 */
	float pivotAngle;
	float firstOffset;
	float secondOffset;
	Context context;
    SensorManager sensorManager;
    final SensorEventListener listener;

    public OrientationSensor(Context applicationcontext) {
        // init var
        mode = REL_RULER;
        active = false;
        angleOffset = 0;
        pivotAngle = 89.5f;
        firstOffset = 0;
        secondOffset = 0;
        listener = new SensorListener(this);
        context = applicationcontext;
    }

    public void start() {
			sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

			// Relative-ruler mode prefers the orientation sensor when active. If the device has
			// none, active is cleared and the accelerometer registration below runs instead.
			if (mode == OrientationSensor.REL_RULER) {
                if (active) {
                    List<Sensor> orientationSensors = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
                    if (orientationSensors.size() > 0) orientationSensor = orientationSensors.get(0);

                    if (orientationSensor != null) {
                        sensorManager.registerListener(listener, orientationSensor, SensorManager.SENSOR_DELAY_GAME);
                    } else {
                        active = false;
                    }
                }

                if (active) return;

				List<Sensor> accelerometers = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
				if (accelerometers.size() > 0) accelerometer = accelerometers.get(0);
				sensorManager.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
			} else {
                // Other modes register the accelerometer and the magnetometer at UI rate when
                // active. Without a magnetometer, active is cleared, so the accelerometer fallback
                // below also runs.
                if (active) {
                    List<Sensor> accelerometers = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
                    if (accelerometers.size() > 0) accelerometer = accelerometers.get(0);

                    List<Sensor> magneticFields = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
                    if (magneticFields.size() > 0) magneticSensor = magneticFields.get(0);

                    sensorManager.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_UI);
                    if (magneticSensor != null) {
                        sensorManager.registerListener(listener, magneticSensor, SensorManager.SENSOR_DELAY_UI);
                    } else {
                        active = false;
                    }
                }

                if (active) return;

				List<Sensor> accelerometers = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
				// On this path the accelerometer is kept in the orientationSensor field, so stop()
				// unregisters it through that field.
				if (accelerometers.size() > 0) orientationSensor = accelerometers.get(0);
				sensorManager.registerListener(listener, orientationSensor, SensorManager.SENSOR_DELAY_GAME);
			}
	}

    public void setFirstOffset(float firstangle) {
        firstOffset = firstangle;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRulerView(RulerView ruler) {
        rulerView = ruler;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Unregisters each known sensor and then the whole listener, then drops the manager so the
     * next start() fetches it again. The sensor fields keep their values.
     */
    public void stop() {
        if (sensorManager != null && listener != null) {
            if (accelerometer != null) sensorManager.unregisterListener(listener, accelerometer);
            if (magneticSensor != null) sensorManager.unregisterListener(listener, magneticSensor);
            if (orientationSensor != null) sensorManager.unregisterListener(listener, orientationSensor);
            sensorManager.unregisterListener(listener);
        }

        // Callbacks are stopped, it is now safe to release the object.
        if (sensorManager != null) {
            sensorManager = null;
        }
    }

    public void setPivotAngle(float pivotangle) {
        pivotAngle = pivotangle;
    }

    public void setSecondOffset(float secondangle) {
        secondOffset = secondangle;
    }

    public void setAngleOffset(float angle) {
        angleOffset = angle;
    }

    /**
     * Mode value for the relative ruler; every other mode value takes the
     * accelerometer-and-magnetometer branch in start() and SensorListener.
     */
    static final int REL_RULER = 4;
}
