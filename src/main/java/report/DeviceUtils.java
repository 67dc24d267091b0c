package report;

import android.content.Context;
import android.content.pm.PackageInfo;

import core.AppUtils;
import core.CommonUtils;

/** Device fields of a batch of {@link BatchEventSender}. */
class DeviceUtils {

    /** Apps may not read the IMEI since Android 10; the device id stands in its place. */
    static String getImei(Context context) {
        return CommonUtils.getDeviceId(context);
    }

    /** 0 for a fresh install, 1 when the app was updated over an earlier install. */
    static int getInstallMode(Context context) {
        try {
            PackageInfo info = AppUtils.getPackageInfo(context);
            return info != null && info.lastUpdateTime > info.firstInstallTime ? 1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
