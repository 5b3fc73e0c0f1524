/* Stand-in for the Aliyun player SDK (not served by any registry): plays through Android MediaPlayer. */
package com.aliyun.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells network changes from Android's connectivity broadcasts. */
public class NetWatchdog {
    private final Context context;
    private NetChangeListener listener;
    private int lastType = -2;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            int type = info == null || !info.isConnected() ? -1 : info.getType();
            if (listener != null && type != lastType) {
                if (type == -1) {
                    listener.onNetDisconnected();
                } else if (type == ConnectivityManager.TYPE_MOBILE && lastType == ConnectivityManager.TYPE_WIFI) {
                    listener.onWifiTo4G();
                } else if (type == ConnectivityManager.TYPE_WIFI && lastType == ConnectivityManager.TYPE_MOBILE) {
                    listener.on4GToWifi();
                }
            }
            lastType = type;
        }
    };

    public NetWatchdog(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setNetChangeListener(NetChangeListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stopWatch() {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // not watching
        }
    }

    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }
}
