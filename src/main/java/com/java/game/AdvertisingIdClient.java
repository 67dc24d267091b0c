/*
 * Binds to the Google Play services advertising-id service, waits up to ten seconds for its
 * binder, and reads the id with one raw Binder transaction. The connection callback passes the
 * binder to the calling thread through a one-slot queue. A failed bind or a binder that does not
 * arrive in time gives "", while remote errors are thrown to the caller.
 */
package com.java.game;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the Google advertising id from Google Play services' advertising-id service. Blocks: not on the main thread.
 */
class AdvertisingIdClient {

    static String getGoogleAdId(Context context) throws Exception {
        // ServiceConnection callbacks arrive on the main thread, so blocking there in poll would
        // wait for a binder that could never be delivered.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            context.unbindService(connection);
            return "";
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // On a ten-second timeout it returns "", and the finally block still recycles both
            // parcels and unbinds.
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                return "";
            }
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            binder.transact(1, data, reply, 0);
            // Rethrows an exception the service wrote into the reply before the id string is read.
            reply.readException();
            return reply.readString();
        } finally {
            data.recycle();
            reply.recycle();
            context.unbindService(connection);
        }
    }
}
