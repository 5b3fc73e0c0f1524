/*
 * Stand-in of OPPO's (HeyTap) push SDK PushManager, which no registry serves. Push is supported
 * on OPPO-family phones (by Build brand); nothing registers with OPPO here, so the id stays empty.
 */
package com.heytap.mcssdk;

import android.content.Context;
import android.os.Build;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();
    private String registerID = "";

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public String getRegisterID() {
        return registerID;
    }

    public static boolean isSupportPush(Context context) {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        return brand.equals("oppo") || brand.equals("realme") || brand.equals("oneplus");
    }
}
