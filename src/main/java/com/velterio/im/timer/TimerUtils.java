/*
 * Counts seconds on the main thread. startTimer resets the count and schedules a tick one second
 * later, and each tick reports the count, increments it and reposts itself while running.
 * pauseTimer and stopTimer cancel the pending tick, rePlayTimer resumes from the current count,
 * and updateCount overwrites the count that the next tick reports.
 */
package com.velterio.im.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * 每秒在主线程回调一次，交出已走过的整秒数(第一次为0)
 */
public class TimerUtils {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TimerCallback callback;
    private int count;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            callback.returnTime(count);
            count++;
            // If pauseTimer is called from inside the callback, running is already false here, so
            // the count still increments but no further tick is posted.
            if (running) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public TimerUtils(TimerCallback callback) {
        this.callback = callback;
    }

    public void startTimer() {
        count = 0;
        rePlayTimer();
    }

    public void pauseTimer() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void rePlayTimer() {
        // Removing first keeps repeated calls from queuing two ticks, which would make the
        // callback fire twice per second.
        handler.removeCallbacks(tick);
        running = true;
        handler.postDelayed(tick, 1000);
    }

    public void stopTimer() {
        pauseTimer();
        count = 0;
    }

    public void updateCount(int count) {
        this.count = count;
    }
}
