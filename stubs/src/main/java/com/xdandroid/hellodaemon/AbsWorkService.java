/* Stand-in for the hellodaemon keep-alive library (com.xdandroid:hellodaemon, not on Maven Central): only the
 * members the app calls. It starts and binds the work service, wakes it by an alarm, and shows the whitelist hint. */
package com.xdandroid.hellodaemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

/**
 * Keeps the work service up with a repeating alarm and a restart from onDestroy or onTaskRemoved,
 * without the library's watchdog service, job scheduling or foreground notification.
 */
public abstract class AbsWorkService extends Service {
    static boolean sStopped;

    public abstract Boolean shouldStopService(Intent intent, int flags, int startId);

    public abstract void startWork(Intent intent, int flags, int startId);

    public abstract void stopWork(Intent intent, int flags, int startId);

    public abstract Boolean isWorkRunning(Intent intent, int flags, int startId);

    public abstract IBinder onBind(Intent intent, Void alwaysNull);

    public abstract void onServiceKilled(Intent rootIntent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Boolean stop = shouldStopService(intent, flags, startId);
        if (Boolean.TRUE.equals(stop)) {
            sStopped = true;
            stopWork(intent, flags, startId);
            stopSelf();
        } else {
            sStopped = false;
            if (!Boolean.TRUE.equals(isWorkRunning(intent, flags, startId))) {
                startWork(intent, flags, startId);
            }
            scheduleWakeUp(this);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        onStartCommand(intent, 0, 0);
        return onBind(intent, null);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        onEnd(rootIntent);
    }

    @Override
    public void onDestroy() {
        onEnd(null);
        super.onDestroy();
    }

    private void onEnd(Intent rootIntent) {
        onServiceKilled(rootIntent);
        if (!sStopped && DaemonEnv.sInitialized) {
            DaemonEnv.sApp.startService(new Intent(DaemonEnv.sApp, DaemonEnv.sServiceClass));
        }
    }

    /** Starts the work service again every wake-up interval of DaemonEnv. */
    private static void scheduleWakeUp(Context context) {
        PendingIntent pi = wakeUp(context);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (pi != null && am != null) {
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + DaemonEnv.sWakeUpInterval, DaemonEnv.sWakeUpInterval, pi);
        }
    }

    private static PendingIntent wakeUp(Context context) {
        if (DaemonEnv.sServiceClass == null) {
            return null;
        }
        return PendingIntent.getService(context, 1, new Intent(context, DaemonEnv.sServiceClass),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Cancels the wake-up alarm; the service is not started again. */
    public static void cancelJobAlarmSub() {
        sStopped = true;
        if (!DaemonEnv.sInitialized) {
            return;
        }
        PendingIntent pi = wakeUp(DaemonEnv.sApp);
        AlarmManager am = (AlarmManager) DaemonEnv.sApp.getSystemService(Context.ALARM_SERVICE);
        if (pi != null && am != null) {
            am.cancel(pi);
        }
    }
}
