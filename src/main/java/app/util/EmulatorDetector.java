/*
 * Returns true as soon as any one build string matches a known emulator pattern, so a single hit
 * is enough.
 */
package app.util;

import android.os.Build;

/**
 * Tells whether the app runs on an Android emulator, from the build's fingerprint, model,
 * hardware and product names.
 */
public class EmulatorDetector {
    public static boolean isEmulator() {
        // Matching is case-sensitive: "Emulator" in MODEL and lowercase "emulator" in FINGERPRINT
        // and PRODUCT are separate checks.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk")
                || Build.PRODUCT.contains("emulator");
    }
}
