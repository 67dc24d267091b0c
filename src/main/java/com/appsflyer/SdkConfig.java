/*
 * Holds process-wide configuration strings, all filled in once by the static initializer from
 * StringDecoder.decode, and offers boolean checks that compare them with each other, with other
 * decoded strings, or with the running app's package name. The static block runs after the field
 * initializers, so inline defaults such as "all" are replaced before any method reads them. The
 * non-final fields are public, so any later assignment changes what the checks return.
 */
package com.appsflyer;

import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.decoder.StringDecoder;

public class SdkConfig {
    public static final String keyA;
    public static final String keyB;
    public static final String keyC;

    public static  String appKeyValue = "";

    public static  String channelValue = "";

    public static  String scenario = "all";

    private static String annotationValue= "";

    public static  String deviceSignature = "";
    public static final String keyPrefix;


    public static  String packageNameConfig = "";
    public static  String hostSuffix = "";

    static {
        keyA = StringDecoder.decode(new byte[]{}, "");
        keyB = StringDecoder.decode(new byte[]{}, "");
        keyC = StringDecoder.decode(new byte[]{}, "");
        appKeyValue = StringDecoder.decode(new byte[]{}, "");
        channelValue = StringDecoder.decode(new byte[]{}, "");
        scenario = StringDecoder.decode(new byte[]{}, "");
        annotationValue = StringDecoder.decode(new byte[]{}, "");
        deviceSignature = StringDecoder.decode(new byte[]{}, "");
        keyPrefix = StringDecoder.decode(new byte[]{}, "");
        packageNameConfig = StringDecoder.decode(new byte[]{}, "");
        hostSuffix = StringDecoder.decode(new byte[]{}, "");
    }


    /**
     * True if the device signature contains the first decoded string or the host suffix contains
     * either of the other two; String.contains throws if any of these is null.
     */
    public static boolean isSpecialDevice() {
        return deviceSignature.contains(StringDecoder.decode(new byte[]{}, "")) || hostSuffix.contains(StringDecoder.decode(new byte[]{}, "")) || hostSuffix.contains(StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null config matches only a null package
     * name.
     */
    public static boolean isPackageMatching(Context context) {
        return TextUtils.equals(packageNameConfig, context.getPackageName());
    }

    public static boolean isChannelMatching() {
        return TextUtils.equals(channelValue, appKeyValue);
    }

    public static boolean isScenarioAll() {
        return TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), scenario);
    }
}
