/*
 * Stand-in of JPush Android's JCommonService, which no registry serves. The real one hosts the
 * push connection; with no push service to reach it binds nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
