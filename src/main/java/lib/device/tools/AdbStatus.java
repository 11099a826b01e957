package lib.device.tools;

import java.lang.reflect.Method;

/**
 * Device check: whether the adb daemon runs, from the system property init.svc.adbd.
 */
public final class AdbStatus {
    private AdbStatus() {
    }

    public static boolean isAdbRunning() throws Exception {
        Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
        return "running".equals(get.invoke(null, "init.svc.adbd"));
    }
}
