// Stand-in for com.github.framgia:android-emulator-detector, which no registry here serves: a small
// working emulator detector with the API the app calls. detect() checks, on a background thread,
// the device's Build properties, the QEMU kernel property, the telephony values (only when asked
// and READ_PHONE_STATE is granted), the files emulators leave, and the packages added with
// addPackageName, then calls onResult on that thread. Robolectric's Build values ("robolectric")
// match none of the rules. Written from the app's callers only.
package com.framgia.android.emulator;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Configure with the setters before calling detect, because the worker thread reads
 * checkTelephony, debug and the package list only when it runs, and nothing guards the list
 * against changes made during a run. The checks stop at the first match, in this order: Build
 * fields, kernel property, telephony, files, then packages.
 */
public final class EmulatorDetector {

    public interface OnEmulatorDetectorListener {
        void onResult(boolean isEmulator);
    }

    private static final String TAG = "EmulatorDetector";

    /** Line numbers the stock emulator gives itself: 1555521 + console port 5554..5584. */
    private static final String[] EMULATOR_NUMBER_PREFIXES = {"1555521"};
    private static final String[] EMULATOR_DEVICE_IDS =
            {"000000000000000", "e21833235b6eef10", "012345678912345"};
    private static final String[] EMULATOR_SUBSCRIBER_IDS = {"310260000000000"};

    private static final String[] EMULATOR_FILES = {
            // QEMU (Android SDK emulator)
            "/dev/socket/qemud", "/dev/qemu_pipe", "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace", "/system/bin/qemu-props",
            // Genymotion
            "/dev/socket/genyd", "/dev/socket/baseband_genyd",
            // Andy
            "/fstab.andy", "/ueventd.andy.rc",
            // Nox
            "/fstab.nox", "/init.nox.rc", "/ueventd.nox.rc",
    };

    private final Context context;
    private final List<String> packageNames = new ArrayList<>();
    private boolean checkTelephony;
    private boolean debug;

    private EmulatorDetector(Context context) {
        this.context = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public static EmulatorDetector with(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        return new EmulatorDetector(context);
    }

    public EmulatorDetector setCheckTelephony(boolean checkTelephony) {
        this.checkTelephony = checkTelephony;
        return this;
    }

    public EmulatorDetector addPackageName(String packageName) {
        if (packageName != null && !packageName.isEmpty()) {
            packageNames.add(packageName);
        }
        return this;
    }

    public EmulatorDetector setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** Runs the checks on a background thread and reports the result there. */
    public void detect(final OnEmulatorDetectorListener listener) {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isEmulator = isEmulator();
                log("Result: " + (isEmulator ? "emulator" : "device"));
                if (listener != null) {
                    listener.onResult(isEmulator);
                }
            }
        }, "EmulatorDetector");
        worker.setDaemon(true);
        worker.start();
    }

    private boolean isEmulator() {
        return checkBuild() || checkQemuProperty() || (checkTelephony && checkTelephony())
                || checkFiles() || checkPackages();
    }

    private boolean checkBuild() {
        String fingerprint = lower(Build.FINGERPRINT);
        String model = lower(Build.MODEL);
        String manufacturer = lower(Build.MANUFACTURER);
        String hardware = lower(Build.HARDWARE);
        String product = lower(Build.PRODUCT);
        String brand = lower(Build.BRAND);
        String device = lower(Build.DEVICE);

        boolean found = fingerprint.startsWith("generic")
                || fingerprint.contains("vbox")
                || fingerprint.contains("/sdk_gphone")
                || model.contains("google_sdk")
                || model.contains("emulator")
                || model.contains("android sdk built for x86")
                || model.startsWith("sdk_gphone")
                || manufacturer.contains("genymotion")
                || hardware.equals("goldfish")
                || hardware.equals("ranchu")
                || hardware.equals("vbox86")
                || product.equals("sdk")
                || product.equals("google_sdk")
                || product.equals("sdk_x86")
                || product.equals("vbox86p")
                || product.startsWith("sdk_gphone")
                || (brand.startsWith("generic") && device.startsWith("generic"));
        if (found) {
            log("Build properties look like an emulator: " + Build.FINGERPRINT + " / "
                    + Build.MODEL + " / " + Build.MANUFACTURER + " / " + Build.HARDWARE + " / "
                    + Build.PRODUCT);
        }
        return found;
    }

    /** The emulator kernel sets ro.kernel.qemu=1. */
    private boolean checkQemuProperty() {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            Method get = props.getMethod("get", String.class);
            boolean found = "1".equals(get.invoke(null, "ro.kernel.qemu"));
            if (found) {
                log("ro.kernel.qemu is 1");
            }
            return found;
        } catch (Throwable t) {
            return false;
        }
    }

    @SuppressWarnings({"deprecation", "MissingPermission", "HardwareIds"})
    private boolean checkTelephony() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        TelephonyManager tm =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return false;
        }
        String number = safe(new Read() {
            @Override
            public String read(TelephonyManager t) {
                return t.getLine1Number();
            }
        }, tm);
        for (String prefix : EMULATOR_NUMBER_PREFIXES) {
            if (number != null && number.replace("+", "").startsWith(prefix)) {
                log("Emulator phone number " + number);
                return true;
            }
        }
        String deviceId = safe(new Read() {
            @Override
            public String read(TelephonyManager t) {
                return t.getDeviceId();
            }
        }, tm);
        if (contains(EMULATOR_DEVICE_IDS, deviceId)) {
            log("Emulator device id " + deviceId);
            return true;
        }
        String subscriberId = safe(new Read() {
            @Override
            public String read(TelephonyManager t) {
                return t.getSubscriberId();
            }
        }, tm);
        if (contains(EMULATOR_SUBSCRIBER_IDS, subscriberId)) {
            log("Emulator subscriber id " + subscriberId);
            return true;
        }
        String operator = safe(new Read() {
            @Override
            public String read(TelephonyManager t) {
                return t.getNetworkOperatorName();
            }
        }, tm);
        if ("android".equalsIgnoreCase(operator)) {
            log("Emulator network operator " + operator);
            return true;
        }
        return false;
    }

    private boolean checkFiles() {
        for (String path : EMULATOR_FILES) {
            if (new File(path).exists()) {
                log("Emulator file " + path);
                return true;
            }
        }
        return false;
    }

    private boolean checkPackages() {
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }
        for (String name : packageNames) {
            try {
                pm.getPackageInfo(name, 0);
                log("Emulator package installed: " + name);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            } catch (RuntimeException e) {
                // package manager unavailable: treat as not installed
            }
        }
        return false;
    }

    private interface Read {
        String read(TelephonyManager tm);
    }

    /** Newer Android versions refuse some of these reads (SecurityException): treat as unknown. */
    private static String safe(Read read, TelephonyManager tm) {
        try {
            return read.read(tm);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean contains(String[] values, String value) {
        if (value == null) {
            return false;
        }
        for (String v : values) {
            if (v.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }

    private void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
