/*
 * Message whose payload carries an app's version name, package name and signature. The constructor
 * sets the message type from a decoded string and attaches a new Data whose fields start null.
 */
package model;

public class AppInfo extends protocol.Message<AppInfo.Data> {
    public AppInfo(){
        super.type = util.StringDecoder.decode(new byte[]{},"");
        super.data = new Data();
    }

    public static class Data{
        /**
         * 版本名称信息
         */
        @json.JsonName("")
        public String versionName;
        /**
         * app包名信息
         */
        @json.JsonName("")
        public String packageName;
        /**
         * app 签名
         */
        @json.JsonName("")
        public String signature;
    }
}
