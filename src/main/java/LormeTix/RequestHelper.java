package LormeTix;

import PKREbw3_ledream.Qs5430F_ledream_2;
import PKREbw3_ledream.cKcPhwF_ledream_2;
import PKREbw3_ledream.ddhuXXV_ledream_2;
import PKREbw3_ledream.eNsvc8I_ledream_2;
import PKREbw3_ledream.q1z4L8E_ledream_2;
import PKREbw3_ledream.qaD5eDy_ledream_2;
import PKREbw3_ledream.zbLNJqj_ledream_2;

import java.io.IOException;

public class RequestHelper {
    // Blocking GET; returns the response body, or null on failure.
    public static String get(String url) {
        zbLNJqj_ledream_2 client = new zbLNJqj_ledream_2();
        String resString = null;
        ddhuXXV_ledream_2 request = new ddhuXXV_ledream_2.KT3otBG_ledream_2()
                .CqP6bRr_ledream(url)
                .n4Tpuwa_ledream();

        try (q1z4L8E_ledream_2 response = client.LannoRex(request).f0Rs6Wa_ledream()) {
            resString = response.pWdMKUH_ledream().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resString;
    }

    // Asynchronous GET delivered to the given callback.
    public static void enqueue(String url, Qs5430F_ledream_2 callback) {
        zbLNJqj_ledream_2 client = new zbLNJqj_ledream_2();
        ddhuXXV_ledream_2 request = new ddhuXXV_ledream_2.KT3otBG_ledream_2()
                .CqP6bRr_ledream(url)
                .n4Tpuwa_ledream();
        client.LannoRex(request).KT3otBG_ledream(callback);
    }

    // Blocking POST of the given body; returns the response body, or null on failure.
    public static String postWithKey(String url, String key1) {
        zbLNJqj_ledream_2 client = new zbLNJqj_ledream_2();
        String key2 = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
        eNsvc8I_ledream_2 key = eNsvc8I_ledream_2.QuareVex(key2);
        qaD5eDy_ledream_2 requestBody = qaD5eDy_ledream_2.KT3otBG_ledream(key, key1);
        ddhuXXV_ledream_2 request = new ddhuXXV_ledream_2.KT3otBG_ledream_2()
                .CqP6bRr_ledream(url)
                .LannoRex(requestBody)
                .n4Tpuwa_ledream();

        try {
            q1z4L8E_ledream_2 response = client.LannoRex(request).f0Rs6Wa_ledream();
            if (!response.isSuccessful()) {
                throw new IOException(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + response);
            }
            return response.pWdMKUH_ledream().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Asynchronous POST with an empty multipart body.
    public static void send(String url, Qs5430F_ledream_2 callback) {
        KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");

        zbLNJqj_ledream_2 client = new zbLNJqj_ledream_2();

        eNsvc8I_ledream_2.QuareVex(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));

        cKcPhwF_ledream_2 multipartBody = new cKcPhwF_ledream_2.KT3otBG_ledream_2()
                .t1pZBAx_ledream();

        ddhuXXV_ledream_2 request = new ddhuXXV_ledream_2.KT3otBG_ledream_2()
                .CqP6bRr_ledream(url)
                .LannoRex(multipartBody)
                .n4Tpuwa_ledream();
        try {
            client.LannoRex(request).KT3otBG_ledream(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
