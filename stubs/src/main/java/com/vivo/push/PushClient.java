/* Stand-in of vivo's push SDK PushClient, which no registry serves: push is supported on vivo phones (by Build). */
package com.vivo.push;

import android.content.Context;
import android.os.Build;

public class PushClient {

    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isSupport() {
        return "vivo".equalsIgnoreCase(Build.BRAND) || "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
