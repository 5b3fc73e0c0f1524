/*
 * Receives the elapsed whole-second count from each TimerUtils tick.
 */
package com.velterio.im.timer;

public interface TimerCallback {
    void returnTime(int time);
}
