/*
 * Holds app-wide settings as mutable package-private statics read by Global and Cocos. IS_LOG is
 * reported as isLog in the system info JSON, UMENG_KEY is passed to initUmeng, and C_KEY is what
 * Cocos.getSKey returns. Each ad event string equals its own field name.
 */
package com.java.game;

class Config {
    static boolean IS_LOG = true;

    static String UMENG_KEY = "YOUR_UMENG_APP_KEY";

    static String APPFLER_KEY = "";

    static String TOPON_APPID = "";

    static String TOPON_APPKEY = "";

    static String C_KEY = "";

    static String inter_load = "inter_load";

    static String inter_show = "inter_show";

    static String inter_click = "inter_click";

    static String inter_apply = "inter_apply";

    static String inter_fail = "inter_fail";

    static String banner_load = "banner_load";

    static String banner_show = "banner_show";

    static String banner_apply = "banner_apply";

    static String banner_click = "banner_click";

    static String banner_fail = "banner_fail";

    static String video_load = "video_load";

    static String video_show = "video_show";

    static String video_apply = "video_apply";

    static String video_click = "video_click";

    static String video_fail = "video_fail";

    static String video_suc = "video_suc";
}
