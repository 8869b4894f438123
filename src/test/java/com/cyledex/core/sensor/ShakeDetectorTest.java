/*
 * Feeds a ShakeDetector accelerometer readings and checks the counts its listener reports, which
 * collect in counts in report order. The real sleeps set the timing, so the steps must stay in
 * this order.
 */
package com.cyledex.core.sensor;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

/** ShakeDetector's rules: only over 2.7 g, at most one shake per half second, counted within 3 s. */
@RunWith(RobolectricTestRunner.class)
public class ShakeDetectorTest {

    private final List<Integer> counts = new ArrayList<>();

    /**
     * The reading is g times standard gravity on x, with y and z at zero, so its size is exactly g
     * gravities.
     */
    private void shake(ShakeDetector detector, float g) {
        detector.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{g * SensorManager.GRAVITY_EARTH, 0f, 0f}).build());
    }

    @Test
    public void shakesAreCountedByStrengthAndTiming() throws Exception {
        ShakeDetector detector = new ShakeDetector();
        detector.setListener(counts::add);

        shake(detector, 2.5f);
        shake(detector, 3f);
        shake(detector, 3f);
        Thread.sleep(600);
        shake(detector, 3f);
        Thread.sleep(3100);
        shake(detector, 3f);

        // 2.5 g is too weak. The first 3 g gives 1, and the instant repeat is dropped as within
        // half a second. 600 ms later comes 2; 3.1 s later the window has passed, so counting
        // restarts at 1.
        assertEquals(List.of(1, 2, 1), counts);
    }
}
