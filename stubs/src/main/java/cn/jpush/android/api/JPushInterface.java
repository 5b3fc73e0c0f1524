/*
 * Stand-in of JPush Android's JPushInterface (cn.jpush.android.api), which no registry serves.
 * The push service can't be had: init registers this device under an id kept in the app's own
 * preferences and tells the app's JPushMessageReceiver, as the SDK does after registering.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_registration";
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        SharedPreferences sp = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString("registration_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            sp.edit().putString("registration_id", id).apply();
        }
        if (debug) {
            Log.d(TAG, "registered: " + id);
        }
        app.sendBroadcast(new Intent(JPushMessageReceiver.ACTION)
                .setPackage(app.getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_EVENT, JPushMessageReceiver.EVENT_REGISTER)
                .putExtra(JPushMessageReceiver.EXTRA_REGISTRATION_ID, id));
    }

    /** The id given at registration, or "" before the first init. */
    public static String getRegistrationID(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString("registration_id", "");
    }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
        if (debug) {
            Log.d(TAG, "opened: " + msgId + " rom_type " + whichPushSDK);
        }
    }
}
