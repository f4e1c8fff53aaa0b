/*
 * Walks EmulatorDetector through its checks by changing one shadowed device property at a time.
 * Setting EmulatorDetector.instance to null before a check makes IsGameRunOnEmulator evaluate
 * again. Without that reset the earlier positive result is kept, as the fingerprint step shows.
 * The activity setup provides the sensor and wifi services that the checks read.
 */
package com.solsatra.android.GloftBEHP.PackageUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.solsatra.android.GloftBEHP.MainActivity;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class EmulatorDetectorTest {

    @Test
    public void stagesFindEmulatorAndPositiveResultSticks() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A plainly named accelerometer is registered so that the sensor check starts out not
        // flagging.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(accelerometer).setName("BMI160 accelerometer");
        ShadowSensorManager sensors = shadowOf(activity.getSystemService(SensorManager.class));
        sensors.addSensor(accelerometer);
        EmulatorDetector.instance = null;
        assertFalse(EmulatorDetector.IsGameRunOnEmulator());

        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:15");
        assertTrue(EmulatorDetector.IsGameRunOnEmulator());
        assertEquals("You are using emulator Build Prop", EmulatorDetector.detectionReason);
        ShadowBuild.setFingerprint("google/husky/husky:15");
        // There is no reset here, so the positive result stays even after a phone fingerprint is
        // restored.
        assertTrue(EmulatorDetector.IsGameRunOnEmulator());

        // Processor stage: a vendor word in /proc/cpuinfo (read by the engine) and a phone chip name.
        String cpu = new String(Files.readAllBytes(Paths.get("/proc/cpuinfo"))).toLowerCase();
        EmulatorDetector.instance = null;
        ShadowBuild.setHardware("qcom");
        // The result depends on the host's cpuinfo, so the expected value is computed from the
        // same file instead of being fixed.
        assertEquals(cpu.contains("intel") || cpu.contains("amd"), EmulatorDetector.IsGameRunOnEmulator());

        // Hardware is set back so that only the wifi stage can decide the next check.
        ShadowBuild.setHardware("robolectric");
        EmulatorDetector.instance = null;
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("BlueStacks");
        shadowOf(activity.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        // An SSID naming an emulator product flags the device. It is set back afterwards so that
        // later stages are not flagged by it.
        assertTrue(EmulatorDetector.IsGameRunOnEmulator());
        shadowOf(wifi).setSSID("home");

        EmulatorDetector.instance = null;
        shadowOf(accelerometer).setName("Goldfish 3-axis Accelerometer");
        // An accelerometer with an emulator name flags the device, and so does having no
        // accelerometer at all.
        assertTrue(EmulatorDetector.IsGameRunOnEmulator());
        EmulatorDetector.instance = null;
        sensors.removeSensor(accelerometer);
        assertTrue(EmulatorDetector.IsGameRunOnEmulator());
    }
}
