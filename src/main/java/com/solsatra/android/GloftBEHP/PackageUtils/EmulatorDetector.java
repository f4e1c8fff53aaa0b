/*
 * Decides whether the game runs on an emulator by combining several checks, and caches a positive
 * result in a static singleton. It first requires a CPU vendor found in /proc/cpuinfo through a
 * native search together with a known hardware name, then looks for emulator markers in Build
 * fields. If neither matches, it searches property files, directory listings and the Wi-Fi SSID
 * for emulator names, and finally asks SensorPlugin. Once detected is true, later calls skip every
 * check; a false result is recomputed on each call. detectionReason is set by the processor,
 * Build, property-file and directory checks, not by the SSID or sensor checks.
 */
package com.solsatra.android.GloftBEHP.PackageUtils;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.solsatra.android.GloftBEHP.GLUtils.SUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class EmulatorDetector {
    /**
     * Set together through setDebug and read only by traceStep.
     */
    public static boolean debugEnabled = false;
    public static int debugLevel = 0;
    public static String detectionReason = "";
    public static EmulatorDetector instance;

    /**
     * Used only for the Wi-Fi lookup; the singleton is built from SUtils.getActivity().
     */
    public final Context  context;
    public final String[] cpuVendors      = {"intel", "amd"};
    /**
     * Matched as substrings of the lowercased Build.HARDWARE, so short entries also match longer
     * names; for example, mt6765 matches mt.
     */
    public final String[] hardwareNames   = {"qcom", "exynos", "samsungex", "universal", "hi", "kirin", "mt"};

    /**
     * For these directories only entry names are searched for emulatorNames, never file contents;
     * the root entry covers only top-level names.
     */
    public final String[] systemDirs      = {"/", "/system/user/idc/", "/system/usr/idc/", "/system/lib/hw/"};
    public final String[] emulatorNames   = {"android_x86", "bluestacks", ".nox", ".memu", "vbox86", "vm_x86"};
    /**
     * Read line by line and searched case-insensitively for each emulator name.
     */
    public final String[] propFiles       = {"/selinux_version", "/default.prop"};

    public boolean detected = false;

    /**
     * Only applies the level filter: it returns when debug is off or level is above debugLevel,
     * and has no other effect.
     */
    public final void traceStep(int level)
    {
        if (!debugEnabled || level > debugLevel) return;

    }

    public static void setDebug(boolean debug, int level)
    {
        debugEnabled = debug;
        debugLevel   = level;
    }


    public static native boolean NativeReadFileContent(String filePath, String findWord);

    public EmulatorDetector(Context context)
    {
        this.context = context;
    }

    public static boolean IsGameRunOnEmulator()
    {
        Activity activity = SUtils.getActivity();
        // An activity from SUtils is required; without one this throws instead of returning false.
        if (activity == null)
            throw new IllegalArgumentException("Context must not be null.");

        if (instance == null)
        {
            instance = new EmulatorDetector(activity);
        }

        if (!instance.detected)
        {
            boolean findCpuName = false;
            for (String cpuVendor : instance.cpuVendors)
            {
                if (NativeReadFileContent("/proc/cpuinfo", cpuVendor))
                {
                    findCpuName = true;
                    break;
                }
            }
            instance.traceStep(1);

            boolean findHardwareName = false;
            for (String hardwareName : instance.hardwareNames)
            {
                if (Build.HARDWARE.toLowerCase().contains(hardwareName))
                {
                    findHardwareName = true;
                    break;
                }
            }
            instance.traceStep(1);

            // The processor check needs both signals: a vendor found in /proc/cpuinfo alone, or a
            // known hardware name alone, is not enough.
            if (findCpuName && findHardwareName)
            {
                instance.detected = true;
                instance.traceStep(0);
                detectionReason = "You are using emulator processor";
            }

            instance.traceStep(1);

            // Substrings are matched after lowercasing, so a fingerprint containing unknown
            // anywhere, or a model containing sdk, counts as an emulator.
            if (Build.FINGERPRINT.toLowerCase().contains("generic") || Build.FINGERPRINT.toLowerCase().contains("unknown") ||
                    Build.MODEL.toLowerCase().contains("sdk") || Build.MODEL.toLowerCase().contains("emulator") ||
                    Build.BRAND.toLowerCase().contains("generic") || Build.DEVICE.toLowerCase().contains("generic"))
            {
                instance.detected = true;
                instance.traceStep(0);
                detectionReason = "You are using emulator Build Prop";
            }
        }

        // Reached only when the processor and Build checks found nothing; the file, directory and
        // SSID checks then run in that order, and each is skipped once an earlier one has matched.
        if (!instance.detected)
        {
            boolean findFileEmulator = false;
            for (String emName : instance.emulatorNames)
            {
                boolean findWord = false;
                // The outer loop runs by emulator name, so each property file is reopened for
                // every name; an unreadable file counts as no match for that name.
                for (String propFile : instance.propFiles)
                {
                    try
                    {
                        FileReader reader  = new FileReader(propFile);
                        BufferedReader br  = new BufferedReader(reader);
                        String         line;
                        while ((line = br.readLine()) != null)
                        {
                            if (line.toLowerCase().contains(emName))
                            {
                                findWord = true;
                                break;
                            }
                        }
                        instance.traceStep(2);
                        br.close();
                        reader.close();
                    } catch (Exception e)
                    {
                        findWord = false;
                    }
                    if (findWord)
                    {
                        findFileEmulator = true;
                        detectionReason  = "Fingerprint is emulator";
                        break;
                    }
                }
                if (findFileEmulator) break;
            }

            boolean findFileSystem = false;
            if (!findFileEmulator)
            {
                for (String emName : instance.emulatorNames)
                {
                    boolean findWord = false;
                    for (String dir : instance.systemDirs)
                    {
                        try
                        {
                            // listFiles returns null for a missing or unreadable directory, and
                            // the loop condition treats that as empty.
                            File[] myFiles = new File(dir).listFiles();
                            for (int i = 0; myFiles != null && i < myFiles.length; i++)
                            {
                                String s = myFiles[i].getName();
                                if (s.toLowerCase().contains(emName))
                                {
                                    findWord = true;
                                    break;
                                }
                            }
                            instance.traceStep(2);
                        } catch (Exception e)
                        {
                            findWord = false;
                        }
                        if (findWord)
                        {
                            findFileSystem = true;
                            detectionReason = "Have some file which being used in emulator";
                            break;
                        }
                    }
                    if (findFileSystem) break;
                }
            }

            boolean findBlueStack = false;
            if (!findFileEmulator && !findFileSystem)
            {
                try
                {
                    WifiManager  wm             = (WifiManager) instance.context.getSystemService(Context.WIFI_SERVICE);
                    // Any exception here, including a null WifiManager or null connection info,
                    // counts as no match.
                    String       ssid           = wm.getConnectionInfo().getSSID();
                    instance.traceStep(2);
                    if (ssid.toLowerCase().contains("bluestacks"))
                    {
                        findBlueStack = true;
                    }
                } catch (Exception e)
                {
                    findBlueStack = false;
                }
            }

            boolean findEmulator = false;

            if (findFileEmulator || findFileSystem
                    || findBlueStack
            )
            {
                findEmulator = true;
                instance.traceStep(1);
            }

            if (findEmulator)
            {
                instance.detected = true;
                instance.traceStep(0);
            }
        }

        // This runs even when the earlier checks ran and found nothing, and it leaves
        // detectionReason unchanged.
        if (!instance.detected && SensorPlugin.IsEmulator())
        {
            instance.detected = true;
            instance.traceStep(0);
        }

        instance.traceStep(0);
        return instance.detected;
    }
}
