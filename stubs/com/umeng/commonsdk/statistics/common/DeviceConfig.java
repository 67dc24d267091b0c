// Stand-in for Umeng common SDK (com.umeng.commonsdk.statistics.common.DeviceConfig): only the members this project calls.
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.ut.device.UTDevice;

public final class DeviceConfig {
    private DeviceConfig() {
    }

    /** The device's ANDROID_ID, or the install's UTDID when the device has none. */
    public static String getDeviceIdForGeneral(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? UTDevice.getUtdid(context) : androidId;
    }

    /** Android has not given apps the real MAC since 6.0; this is the value it gives instead. */
    public static String getMac(Context context) {
        return "02:00:00:00:00:00";
    }
}
