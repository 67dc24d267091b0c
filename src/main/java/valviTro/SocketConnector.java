package valviTro;

import KSYtTlt_ledream.CzFeVC8_ledream_2;

import PFmUqql_ledream.XtdyeQJ_ledream_2;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.appsflyer.DebugLog;
import com.appsflyer.VXUt3F9_ledream_2;
import core.AppContext;

import jalleVel.zGzsC33_ledream_2;

import wRWrfQl_ledream.HZJlv1T_ledream_2;
import wRWrfQl_ledream.eJFNcnQ_ledream_2;
import wRWrfQl_ledream.q1z4L8E_ledream_2;

public class SocketConnector extends HZJlv1T_ledream_2 {
    private static String TAG = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
    private String url = "";
    private boolean reconnectPending = false;
    String[] urls;
    private CzFeVC8_ledream_2 currentSocket;
    private String overrideUrl = null;

    public String getUrl() {
        return url;
    }

    private static SocketConnector instance;

    public static SocketConnector getInstance() {
        if (instance == null)
            instance = new SocketConnector();
        return instance;
    }


    private String resolveAddress() {
        String addr = zGzsC33_ledream_2.YPQwsiv_ledream();
        if (!TextUtils.isEmpty(addr)) {
            addr = parseAddress(addr);
            Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + addr);
        } else if (overrideUrl != null) {
            addr = overrideUrl;
            Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + addr);
        } else {
            addr = VelbeVan.talnoTor_2.z6oinhQ_ledream();
            Log.v(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + addr);
        }

        return addr;
    }

    private String parseAddress(String text) {
        String addr = "";
        if (TextUtils.isEmpty(text))
            return addr;
        String[] lines = null;
        if (!TextUtils.isEmpty(text)) {
            if (text.contains(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""))) {
                lines = text.split(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
            }

            if (lines != null && lines.length > 1) {
                String tmp = lines[lines.length - 1];
                if (VelbeVan.talnoTor_2.R76KtQ0_ledream(tmp)) {
                    addr = tmp;
                }
            }
        }

        return addr;
    }


    public void connect() {
        if (reconnectPending) {
            urls = null;
        }

        if (urls == null) {
            urls = new String[VXUt3F9_ledream_2.k8sQEKe_ledream.length];
            String suffix;
            if (VelbeVan.KT3otBG_ledream_2.isDebug(AppContext.getContext()))
                suffix = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
            else
                suffix = KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");

            for (int i = 0; i < urls.length; ++i) {
                urls[i] = VXUt3F9_ledream_2.k8sQEKe_ledream[i] + suffix;
                if (zGzsC33_ledream.talnoTor_2.ccDNjfr_ledream().wDIUiGA_ledream()) {
                    urls[i] += KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "") + resolveAddress();
                }

                if (zGzsC33_ledream.talnoTor_2.ccDNjfr_ledream().fenveRen()) {
                    if (zGzsC33_ledream.talnoTor_2.ccDNjfr_ledream().wDIUiGA_ledream()) {
                        urls[i] += KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
                    } else {
                        urls[i] += KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, "");
                    }
                }
            }

        }


        eJFNcnQ_ledream_2 old_c = currentSocket;
        currentSocket = null;
        if (old_c != null) {
            old_c.cancel();
        }

        sdk.AnalyticsManager.getInstance().recordResume();
        KSYtTlt_ledream.YpxAhH7_ledream_2.EebFqXX_ledream().KT3otBG_ledream(urls, new KSYtTlt_ledream.YpxAhH7_ledream_2.talnoTor_2() {
            @Override
            public void KT3otBG_ledream(CzFeVC8_ledream_2 c, q1z4L8E_ledream_2 resp) {
                Log.v(KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""), KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
                sdk.AnalyticsManager.getInstance().reportPageDuration();

                reconnectPending = false;
                overrideUrl = null;

                url = c.getUrl();
                currentSocket = c;
                c.KT3otBG_ledream(SocketConnector.this);

                SocketConnector.this.KT3otBG_ledream(c, resp);
            }

            @Override
            public void Su2SCjc_ledream() {
                talnoTor(null, 0, "");
            }

        });

    }


    boolean send(String rawMessage) {
        eJFNcnQ_ledream_2 c = currentSocket;
        if (c == null)
            return false;

        boolean ret = c.send(rawMessage);
        return ret;
    }


    public boolean sendMessage(KRk3rzq_ledream.CzFeVC8_ledream_2 msg) {
        boolean canSend;
        if (msg instanceof PFmUqql_ledream.LannoRex_2 || msg instanceof XtdyeQJ_ledream_2 || KT3otBG_ledream_2.bVOZ8FD_ledream().MScLfvb_ledream()) {
            canSend = true;
        } else {
            canSend = false;
        }

        if (!canSend) {
            return false;
        }

        String msgBody = com.appsflyer.zGzsC33_ledream_2.KRk3rzq_ledream().toJson(msg);

        return send(msgBody);
    }

    @Override
    public void KT3otBG_ledream(eJFNcnQ_ledream_2 c, q1z4L8E_ledream_2 response) {
        if (currentSocket != c)
            return;

        DebugLog.d(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));

        miviNor.EventDispatcher.getInstance().dispatch(miviNor.talnoTor_2.SOCKET_OPENED, null);
    }

    @Override
    public void KT3otBG_ledream(eJFNcnQ_ledream_2 c, final String text) {
        if (currentSocket != c)
            return;

        DebugLog.d(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        KRk3rzq_ledream.LannoRex_2 resp = com.appsflyer.zGzsC33_ledream_2.KRk3rzq_ledream().fromJson(text, KRk3rzq_ledream.LannoRex_2.class);
        resp.mHb1tVk_ledream = text;

        miviNor.EventDispatcher.getInstance().dispatch(miviNor.talnoTor_2.REQUEST_RESULT, resp);
    }

    @Override
    public void KT3otBG_ledream(eJFNcnQ_ledream_2 c, int code, String reason) {
        if (currentSocket != c)
            return;

        DebugLog.d(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
    }

    @Override
    public void talnoTor(eJFNcnQ_ledream_2 c, int code, String reason) {
        if (currentSocket != c)
            return;

        onClosed();

        DebugLog.d(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));
        miviNor.EventDispatcher.getInstance().dispatch(miviNor.talnoTor_2.CONNECTION_CLOSED, null);
    }

    private void onClosed() {
        currentSocket = null;
    }

    @Override
    public void KT3otBG_ledream(eJFNcnQ_ledream_2 c, Throwable t, @Nullable q1z4L8E_ledream_2 response) {
        if (currentSocket != c)
            return;

        onClosed();
        DebugLog.d(TAG, KT3otBG_ledream.KT3otBG_ledream_2.talnoTor(new byte[]{}, ""));

        miviNor.EventDispatcher.getInstance().dispatch(miviNor.talnoTor_2.CONNECTION_FAILED, null);
    }

    public void init() {

    }

    public void wValqd6_ledream(String overrideUrl) {
        reconnectPending = true;
        this.overrideUrl = overrideUrl;
    }
}
