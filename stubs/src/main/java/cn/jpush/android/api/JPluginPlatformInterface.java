/*
 * Stand-in of JPush Android's JPluginPlatformInterface (Huawei HMS plugin bridge), which no
 * registry serves. There is no HMS on this host: the lifecycle hooks have nothing to connect.
 */
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class JPluginPlatformInterface {

    public JPluginPlatformInterface(Context context) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
