package com.appsflyer;

import android.text.TextUtils;

import brasaRex.SpUtils;

import core.AppContext;

/**
 * The game server's WebSocket base urls, read from the preference {@link #KEY_SOCKET_HOSTS} (comma-separated);
 * without it there is no host.
 */
public class VXUt3F9_ledream_2 {

    public static final String KEY_SOCKET_HOSTS = "socket_hosts";

    public static String[] k8sQEKe_ledream = hosts();

    private static String[] hosts() {
        String hosts = SpUtils.getByKey(AppContext.getContext(), KEY_SOCKET_HOSTS, "");
        return TextUtils.isEmpty(hosts) ? new String[0] : hosts.split(",");
    }
}
