/*
 * Message holding client configuration: hosts, package names, region, version, timeout and retry
 * values, switches, a Detail block and the sending device's properties. The constructor sets the
 * message type and a new Data. In that Data, detail and device exist from the start, while flags,
 * hosts and packages stay null until assigned. A static key string is decoded once when the class
 * loads and is shared across all instances.
 */
package model;

import java.util.List;
import java.util.Map;

public class Config extends protocol.Message<Config.Data> {
    /**
     * This field is static and not final, so any code that reassigns it changes the value seen by
     * every user of the class.
     */
    public static String key = util.StringDecoder.decode(new byte[]{},"");
    public Config(){
        super.type = util.StringDecoder.decode(new byte[]{},"");
        super.data = new Data();
    }

    /**
     * Data leaves its flags field null, so readers need a null check before reading enabled or
     * title.
     */
    public static class Flags{
        /**
         * 开关 标识
         */
        @json.JsonName("")
        public boolean enabled;

        /**
         * 标题 标识
         */
        @json.JsonName("")
        public String title;
    }

    /**
     * The Detail object itself is always created by Data, but its extras map is not created here
     * and stays null until assigned.
     */
    public static class Detail{

        /**
         * app id
         */
        @json.JsonName("")
        public String appId;
        /**
         * 代码
         */
        @json.JsonName("")
        public String code;
        /**
         * token
         */
        @json.JsonName("")
        public String token;
        /**
         * 版本
         */
        @json.JsonName("")
        public int version;

        /**
         * 额外信息
         */
        @json.JsonName("")
        public Map<String,String> extras;
        /**
         * 标题
         */
        @json.JsonName("")
        public String title;
        /**
         * 地址
         */
        @json.JsonName("")
        public String url;
    }

    /**
     * Numeric fields such as screenWidth, screenHeight, density and versionCode are ints that
     * default to 0, so an unset value cannot be told apart from a real 0.
     */
    public static class Device{

        /**
         * 设备所处分辨率宽度
         */
        @json.JsonName("")
        public int screenWidth;

        /**
         * 设备的操作系统
         */
        @json.JsonName("")
        public String os;

        /**
         * app的sdk版本
         */
        @json.JsonName("")
        public String ver;


        /**
         * 设备ID
         */
        @json.JsonName("")
        public String deviceId;

        /**
         * 设备的地理区域
         */
        @json.JsonName("")
        public String region;

        /**
         * 设备的区域语言
         */
        @json.JsonName("")
        public String locale;

        /**
         * 设备的网络类型
         */
        @json.JsonName("")
        public String network;

        /**
         * 设备的品牌
         */
        @json.JsonName("")
        public String brand;

        /**
         * 设备的平台
         */
        @json.JsonName("")
        public String platform;

        /**
         * 设备的制造商
         */
        @json.JsonName("")
        public String manufacturer;

        /**
         * 设备版本代码值
         */
        @json.JsonName("")
        public int versionCode;

        /**
         * 设备的型号
         */
        @json.JsonName("")
        public String model;

        /**
         * 设备的分辨率高度
         */
        @json.JsonName("")
        public int screenHeight;

        /**
         * 设备密度
         */
        @json.JsonName("")
        public int density;

    }

    /**
     * Data creates detail and device up front, so callers can set nested fields straight away
     * without null checks. Ver also starts from a decoded string rather than null.
     */
    public static class Data{
        /**
         * hosts has no initializer, so it is null rather than an empty list until assigned.
         */
        @json.JsonName("")
        public List<String> hosts;

        /**
         * app包名的集合
         */
        @json.JsonName("")
        public List<String> packages;

        /**
         * 地区
         */
        @json.JsonName("")
        public String region;
        /**
         * 版本
         */
        @json.JsonName("")
        public String ver =util.StringDecoder.decode(new byte[]{},"");

        /**
         * 超时时间
         */
        @json.JsonName("")
        public int timeout;

        /**
         * token
         */
        @json.JsonName("")
        public String token;

        /**
         * 重试次数
         */
        @json.JsonName("")
        public int retryCount;

        /**
         * 激活
         */
        @json.JsonName("")
        public boolean active;

        /**
         * 详细信息
         */
        @json.JsonName("")
        public Detail detail = new Detail();

        /**
         * 开关
         */
        @json.JsonName("")
        public Flags flags;

        /**
         * debug 开关
         */
        @json.JsonName("")
        public boolean debug;

        /**
         * 运行日志 开关
         */
        @json.JsonName("")
        public boolean verbose;

        /**
         * app 的设备信息
         */
        @json.JsonName("")
        public Device device = new Device();
    }
}
