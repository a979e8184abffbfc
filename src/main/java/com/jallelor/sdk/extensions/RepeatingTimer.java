/*
 * Runs a task on the main thread after a delay, either once or repeatedly at that period, using a
 * background Timer thread that stop shuts down.
 */
package com.jallelor.sdk.extensions;

import java.util.Timer;
import java.util.TimerTask;

public class RepeatingTimer {

    private Timer timer = new Timer();
    
    public RepeatingTimer(long milliDelay, boolean repeat, Runnable task) {
        if (repeat) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Helpers.runOnMainThread(task);
                }
            }, milliDelay, milliDelay);
        } else timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Helpers.runOnMainThread(task);
                // The one-shot timer cancels itself after posting, so its thread ends.
                timer.cancel();
            }
        }, milliDelay);
    }
    
    public void stop() {
        timer.cancel();
    }
}
