/* Stand-in for the hellodaemon keep-alive library (com.xdandroid:hellodaemon, not on Maven Central): only the
 * members the app calls. It starts and binds the work service, wakes it by an alarm, and shows the whitelist hint. */
package com.xdandroid.hellodaemon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

public class IntentWrapper {

    /** Asks the user to let the app run in the background (battery optimisation whitelist). */
    public static void whiteListMatters(final Activity a, String reason) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        PowerManager pm = (PowerManager) a.getSystemService(Context.POWER_SERVICE);
        if (pm != null && pm.isIgnoringBatteryOptimizations(a.getPackageName())) {
            return;
        }
        new AlertDialog.Builder(a)
                .setTitle("需要忽略电池优化")
                .setMessage(reason + "需要应用加入电池优化的白名单。\n\n请点击『确定』，在弹出的列表中允许本应用。")
                .setPositiveButton("确定", (d, w) -> {
                    try {
                        a.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                    } catch (Exception ignored) {
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Back on the main screen goes to the launcher instead of finishing, so the app keeps running. */
    public static void onBackPressed(Activity a) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        a.startActivity(home);
    }
}
