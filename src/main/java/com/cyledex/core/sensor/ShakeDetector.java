/*
 * Accelerometer listener that turns readings into a running count of shakes and reports each new
 * count to one registered listener. A reading counts when its total force is above 2.7 times
 * gravity. Shakes closer than 500 ms apart are ignored, and the count starts again after a gap of
 * more than 3 seconds.
 */
package com.cyledex.core.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {

    private int shakeCount;
	private long lastShakeTime;
    private OnShakeListener listener;

	public interface OnShakeListener {
		public void onShake(int shakeCount);
	}


    public void setListener(OnShakeListener listener)
	{
		this.listener = listener;
	}

    @Override
    public void onSensorChanged(SensorEvent event) {
        // With no listener set, readings are dropped and the shake state does not change.
        if (listener != null) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            float gX = x / SensorManager.GRAVITY_EARTH;
            float gY = y / SensorManager.GRAVITY_EARTH;
            float gZ = z / SensorManager.GRAVITY_EARTH;

            // Magnitude of the acceleration in units of g. A device at rest, reading (0, 0, 9.81),
            // gives 1.0; a reading of (20, 20, 10) gives about 3.06, which is above the threshold.
            float gForce = (float)Math.sqrt(gX*gX + gY*gY + gZ*gZ);

            if (gForce > 2.7F) {
                final long now = System.currentTimeMillis();

                // Ignore shakes that follow the previous one too closely
                if (lastShakeTime + 500 > now) {
                    return;
                }

                // Start counting again after a long pause
                if (lastShakeTime + 3_000 < now) {
                    shakeCount = 0;
                }

                lastShakeTime = now;
                // On the very first shake lastShakeTime is 0, so the 3-second check resets the
                // count and the listener receives 1.
                shakeCount++;

                listener.onShake(shakeCount);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
