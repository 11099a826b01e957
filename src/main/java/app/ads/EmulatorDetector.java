/*
 * Decides whether the runtime environment looks unsafe for ad delivery and records why.
 * checkEnvironment runs a Wi-Fi proxy check, a root check and an emulator check in that order,
 * each behind a NetworkState switch. It stops at the first hit, stores it as detectionMode 1, 2 or
 * 5 and logs it through AdStats. isEmulator runs the EmulatorReport probes one after another, and
 * each probe that fires writes a numeric code and a text reason to the shared report. Both classes
 * are lazily created singletons that hold the application context.
 */
package app.ads;

import lib.device.tools.AdbStatus;
import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;

public class EmulatorDetector {
    /**
     * volatile lets the double-checked locking in getInstance hand a fully built object to other
     * threads.
     */
    public volatile static EmulatorDetector instance;
    /**
     * Only a positive result is cached; a false result is computed again on the next call.
     */
    public static boolean rooted = false;
    public Context appContext;
    /**
     * Outcome of the last check: 0 skipped inside the interval, 1 Wi-Fi proxy, 2 root, 5 emulator.
     */
    public int detectionMode;
    public String placementId;

    static {
        EmulatorDetector.class.getSimpleName();
    }

    public EmulatorDetector(Context c) {
        // Holding the application context keeps the singleton from retaining an activity.
        appContext = c.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later contexts are ignored once instance exists.
     */
    public static EmulatorDetector getInstance(Context c) {
        if (null == instance) {
            synchronized (EmulatorDetector.class) {
                if (null == instance) {
                    instance = new EmulatorDetector(c);
                }
            }
        }
        return instance;
    }

    public static boolean isRooted() {
        if (rooted) {
            return rooted;
        }
        // Looks for an su file in each directory on PATH; for example, "/sbin:/system/bin" probes
        // /sbin/su and then /system/bin/su, stopping at the first that exists.
        String binPaths = System.getenv("PATH");
        boolean result = false;
        String suFile = null;
        for (String path : binPaths.split(":")) {
            suFile = path + "/su";
            if ((new File(suFile)).exists()) {
                result = true;
                break;
            }
        }
        rooted = result;
        return result;
    }

    /**
     * 依次检测QEmu属性、Build信息、管道、驱动、Geny文件和adb，
     * 有读取手机状态权限时再检测运营商名称
     */
    public final boolean isEmulator() {
        EmulatorReport report = EmulatorReport.getInstance(appContext);
        // Each later probe runs only while nothing has matched, so code and reason come from the
        // first probe that fired. Some probes write code and reason even when they return false,
        // but these values are logged only when the final result is true.
        boolean checkResult = report.hasQEmuProps();
        if (!checkResult) {
            checkResult |= report.hasEmulatorBuild();
        }
        if (!checkResult) {
            checkResult |= report.hasPipes();
        }
        if (!checkResult) {
            checkResult |= report.hasQEmuDrivers();
        }
        if (!checkResult) {
            checkResult |= report.hasGenyFiles();
        }
        if (!checkResult) {
            checkResult |= report.hasAdbInEmulator();
        }
        // check operator name
        if (PermissionChecker.hasAllPermissions(appContext, new String[]{Manifest.permission.READ_PHONE_STATE})) {
            // The operator-name probe runs last and only when READ_PHONE_STATE is granted.
            if (!checkResult) {
                checkResult |= report.isOperatorNameAndroid();
            }
        }
        if (checkResult) {
            // report.context is the application context captured when the report singleton was
            // created.
            AdStats.logDetection(report.context, report.code, report.reason);
        }
        return checkResult;
    }

    public final boolean hasWifiProxy() {
        boolean ret = false;
        ConnectivityManager cm = (ConnectivityManager) appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 检测当前是否是WIFI连接
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only an active Wi-Fi network is checked; mobile data or no network returns false.
        boolean isWifi = info != null && ConnectivityManager.TYPE_WIFI == info.getType();
        if (isWifi) {
            // Reads the JVM-wide http.proxyHost system property, so any non-empty value counts as
            // a proxy.
            String curHttpProxyHost = System.getProperty("http.proxyHost");
            if (!TextUtils.isEmpty(curHttpProxyHost)) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 执行环境监测，并返回结果
     *
     * @return true 安全， false 不安全
     */
    public final boolean checkEnvironment(String placementId, int stage) {
        this.placementId = placementId;
        // 检测间隔内不重复检测
        if (NetworkState.isDetectionEnabled(appContext) &&
                (SystemClock.elapsedRealtime() - NetworkState.getLastCheckTime(appContext))
                        < NetworkState.getCheckIntervalMs(appContext)) {
            // Inside the check interval nothing is probed: mode 0 is recorded and logged below,
            // and the call reports secure. For example, with a 60000 ms interval and a last check
            // 20000 ms ago, the run is skipped. Nothing in this method updates the last check
            // time.
            this.detectionMode = 0;
        } else {
            // 检测代理
            boolean secure = true;
            // The proxy check needs both its switch and ACCESS_WIFI_STATE; without the permission
            // it is skipped without notice.
            if (NetworkState.isWifiProxyCheckEnabled(appContext)
                    && PermissionChecker.hasAllPermissions(appContext, new String[]{Manifest.permission.ACCESS_WIFI_STATE})) {
                if (hasWifiProxy()) {
                    this.detectionMode = 1;
                    secure = false;
                }
            }
            // 检测设备root
            if (secure && NetworkState.isRootCheckEnabled(appContext)) {
                // Runs only when the proxy check found nothing, so the first failing check decides
                // detectionMode.
                if (isRooted()) {
                    this.detectionMode = 2;
                    secure = false;
                }
            }
            // 检测模拟器
            if (secure && NetworkState.isEmulatorCheckEnabled(appContext)) {
                // isEmulator may log its own detection event before this method logs the check
                // result.
                if (isEmulator()) {
                    this.detectionMode = 5;
                    secure = false;
                }
            }
            // On this path only unsafe outcomes are logged; a run that passes every check logs
            // nothing.
            if (!secure) {
                AdStats.logCheckResult(appContext, this.detectionMode, this.placementId, stage);
            }
            return secure;
        }
        // Every skipped run is logged with mode 0 and counts as secure.
        AdStats.logCheckResult(appContext, this.detectionMode, this.placementId, stage);
        return true;
    }

    /**
     * Holds the emulator probes; code and reason are shared mutable fields that each probe
     * overwrites on the single instance.
     */
    static class EmulatorReport {
        public static EmulatorReport instance;
        /**
         * hasPipes checks these paths in order, and the first one that exists is recorded.
         */
        public static String[] qemuPipePaths = new String[]{
                "/dev/socket/qemud",
                "/dev/qemu_pipe"
        };
        public static String[] genyPaths = new String[]{
                "/dev/socket/genyd",
                "/dev/socket/baseband_genyd"
        };
        public static String[] qemuDriverNames = new String[]{
                "goldfish"
        };

        static {
            SystemProperty[] propShowStopperList = new SystemProperty[]{
                    new SystemProperty("init.svc.qemud", null),
                    new SystemProperty("init.svc.qemu-props", null),
                    new SystemProperty("qemu.hw.mainkeys", null),
                    new SystemProperty("qemu.sf.fake_camera", null),
                    new SystemProperty("qemu.sf.lcd_density", null),
                    new SystemProperty("ro.bootloader", "unknown"),
                    new SystemProperty("ro.bootmode", "unknown"),
                    new SystemProperty("ro.hardware", "goldfish"),
                    new SystemProperty("ro.kernel.android.qemud", null),
                    new SystemProperty("ro.kernel.qemu.gles", null),
                    new SystemProperty("ro.kernel.qemu", "1"),
                    new SystemProperty("ro.product.device", "generic"),
                    new SystemProperty("ro.product.model", "sdk"),
                    new SystemProperty("ro.product.name", "sdk"),
                    new SystemProperty("ro.serialno", null),
            };
        }

        public Context context;
        /*
         * 报错原因: 1 hasPipes 3 hasGenyFiles 4 hasQEmuDrivers 8 hasEmulatorBuild
         * 9 isOperatorNameAndroid 10 hasAdbInEmulator 11 hasQEmu
         */
        public int code;
        public String reason;

        public EmulatorReport(Context context) {
            super();
            this.context = context;
        }

        /**
         * Built once from the first caller's application context.
         */
        public static EmulatorReport getInstance(Context context) {
            if (null == instance) {
                synchronized (EmulatorReport.class) {
                    if (null == instance) {
                        instance = new EmulatorReport(context.getApplicationContext());
                    }
                }
            }
            return instance;
        }

        /**
         * 运营商名称为空或为android时视为模拟器
         */
        boolean isOperatorNameAndroid() {
            boolean result = false;
            String operatorName;
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A device with no telephony service is not counted as an emulator here.
            if (telephonyManager == null) {
                return false;
            }
            operatorName = telephonyManager.getNetworkOperatorName();
            // A null name or "android" in any letter case counts as a match; an empty name does
            // not.
            result = operatorName == null || operatorName.equalsIgnoreCase("android");
            // reason and code 9 are stored whether or not the name matched.
            this.reason = "isOperatorNameAndroid " + operatorName;
            this.code = 9;
            return result;
        }

        /**
         * 通过SystemProperties读取ro.kernel.qemu，值为1时表明运行在QEmu中
         */
        boolean hasQEmuProps() {
            String property_value = null;
            try {
                // android.os.SystemProperties is reached by reflection; the static get is invoked
                // with the class object as receiver, which a static call ignores.
                Class<?> systemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
                property_value = (String) systemProperties.getMethod("get", String.class)
                        .invoke(systemProperties, "ro.kernel.qemu");
            } catch (IllegalArgumentException e) {
                throw e;
            } catch (Exception e) {
                // 读取失败时视为没有该属性
            }
            // Only the exact value "1" matches; "0" or an empty value returns false.
            boolean found_props = !TextUtils.isEmpty(property_value) && property_value.equals("1");
            if (found_props) {
                reason = "hasQEmu " + property_value;
                code = 11;
            }
            return found_props;
        }

        /**
         * build表明是模拟器
         */
        boolean hasEmulatorBuild() {
            boolean result = false;
            String BOARD = Build.BOARD; // The name of the underlying board,
            // like "goldfish".
            String BRAND = Build.BRAND; // The consumer-visible brand with
            // which the product/hardware will be
            // associated, if any.
            String DEVICE = Build.DEVICE; // The name of the industrial design.
            String HARDWARE = Build.HARDWARE; // The name of the hardware (from
            // the kernel command line or /proc).
            String MODEL = Build.MODEL; // The end-user-visible name for the end
            // product.
            String PRODUCT = Build.PRODUCT; // The name of the overall product.
            StringBuilder sb = new StringBuilder();
            sb.append("hasEmulatorBuild ");
            // The branches are tested in a fixed order and stop at the first match, so only one
            // field goes into reason. A BRAND of "generic" also takes the first branch, and its
            // reason text shows the BOARD value. compareTo == 0 is an exact, case-sensitive
            // comparison.
            if (BOARD.compareTo("unknown") == 0 || BRAND.compareTo("generic") == 0) {
                this.reason = sb.append("BOARD:").append(BOARD).toString();
                this.code = 8;
                result = true;
            } else if (DEVICE.compareTo("generic") == 0) {
                this.reason = sb.append("DEVICE:").append(DEVICE).toString();
                this.code = 8;
                result = true;
            } else if (MODEL.compareTo("sdk") == 0) {
                this.reason = sb.append("MODEL:").append(MODEL).toString();
                this.code = 8;
                result = true;
            } else if (PRODUCT.compareTo("sdk") == 0) {
                this.reason = sb.append("PRODUCT:").append(PRODUCT).toString();
                this.code = 8;
                result = true;
            } else if (HARDWARE.compareTo("goldfish") == 0) {
                this.reason = sb.append("HARDWARE:").append(HARDWARE).toString();
                this.code = 8;
                result = true;
            }
            return result;
        }

        /**
         * 存在qemud或qemu_pipe
         */
        boolean hasPipes() {
            boolean result = false;
            // The first path that exists decides; later paths are not checked.
            for (String path : qemuPipePaths) {
                File file = new File(path);
                if (file.exists()) {
                    this.reason = "hasPipes " + path;
                    this.code = 1;
                    result = true;
                    break;
                }
            }
            return result;
        }

        /**
         * 表明有qemu的支持
         */
        boolean hasQEmuDrivers() {
            // The tty driver list is scanned first, then cpuinfo; the first file whose text
            // contains a known driver name returns true.
            File[] drivers_files = {
                    new File("/proc/tty/drivers"), new File("/proc/cpuinfo"),
            };
            for (File drivers_file : drivers_files) {
                if (drivers_file.exists() && drivers_file.canRead()) {
                    // We don't care to analyze the whole file (depending on
                    // the file there may be
                    // plenty of data to scan.
                    byte[] data = new byte[1024];
                    try {
                        FileInputStream is = new FileInputStream(drivers_file);
                        // Only one read into a 1024-byte buffer is done, so a name past that point
                        // is not seen; if the read fails, the buffer stays zero-filled and cannot
                        // match.
                        is.read(data);
                        is.close();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // Unused zero bytes at the end of the buffer become NUL characters, which do
                    // not stop indexOf from finding a name earlier in the text.
                    String driver_data = new String(data);
                    for (String known_qemu_driver : qemuDriverNames) {
                        if (driver_data.indexOf(known_qemu_driver) != -1) {
                            this.reason = "hasQEmuDrivers " + known_qemu_driver;
                            this.code = 4;
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        /**
         * 检测genymotion相关文件
         */
        boolean hasGenyFiles() {
            boolean result = false;
            // Same first-match rule as hasPipes, over the genyd socket paths.
            for (String path : genyPaths) {
                File file = new File(path);
                if (file.exists()) {
                    this.reason = "hasGenyFiles " + path;
                    this.code = 3;
                    result = true;
                    break;
                }
            }
            return result;
        }

        boolean hasAdbInEmulator() {
            boolean result = false;
            try {
                // Code 10 and the reason are written whether the result is true or false; an
                // exception leaves the result false and the report unchanged.
                result = AdbStatus.isAdbRunning();
                this.reason = "hasAdbInEmulator " + result;
                this.code = 10;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

    }

    static final class SystemProperty {
        public SystemProperty(String name, String seed) {
        }
    }
}
