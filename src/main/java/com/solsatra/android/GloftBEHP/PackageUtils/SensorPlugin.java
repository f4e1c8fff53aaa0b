/*
 * Guesses whether the game runs in an emulator from the accelerometers of SUtils' activity, so
 * that activity must already be set.
 */
package com.solsatra.android.GloftBEHP.PackageUtils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.solsatra.android.GloftBEHP.GLUtils.SUtils;

import java.util.List;

public class SensorPlugin {

    // Words in the accelerometer's name or vendor that only emulators report.
    public static final String[] emulatorSensorWords = {"goldfish", "ranchu", "emulator"};

    /**
     * True when SUtils' activity lists no accelerometer, or one whose name or vendor names an emulator.
     */
    public static boolean IsEmulator() {
        SensorManager sensorManager = (SensorManager) SUtils.getActivity().getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> accelerometers = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        // A device with no accelerometer at all is also treated as an emulator.
        if (accelerometers.isEmpty()) {
            return true;
        }
        for (Sensor sensor : accelerometers) {
            // Lower-casing first makes the match case-blind: a sensor named "Goldfish 3-axis
            // Accelerometer" matches "goldfish".
            String text = (sensor.getName() + " " + sensor.getVendor()).toLowerCase();
            for (String word : emulatorSensorWords) {
                if (text.contains(word)) {
                    return true;
                }
            }
        }
        return false;
    }
}
