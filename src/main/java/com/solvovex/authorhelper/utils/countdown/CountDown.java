/*
 * Counts down to a fixed end time, calling onTick once per interval with the time left and
 * onFinish when time runs out. One self-rescheduling message on a Handler drives it. Each delivery
 * recomputes the time left from the stored stop time instead of counting ticks, so delays do not
 * pile up. start() and cancel() share the object's lock with the message callback.
 */
package com.solvovex.authorhelper.utils.countdown;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDown {
    private final long millisInFuture;

    private final long countdownInterval;

    private long stopTimeMillis;

    private boolean cancelled = false;

    private Handler handler;

    private HandlerThread handlerThread;

    public CountDown(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
        // Off the main thread, a dedicated HandlerThread supplies the looper and is quit after
        // onFinish. On the main thread, the main looper is used.
        if (!isMainThread()) {
            handlerThread = new HandlerThread("CountDownTimerThread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper(), callback);
        } else {
            handler = new Handler(callback);
        }
    }

    private boolean isMainThread() {
        return Looper.getMainLooper().getThread().equals(Thread
                .currentThread());
    }

    /**
     * Cancel the countdown.
     */
    public synchronized final void cancel() {
        cancelled = true;
        // The callback takes the same lock and checks the flag, so once this returns no queued
        // message can tick or finish.
        handler.removeMessages(MSG);
    }

    /**
     * Start the countdown.
     */
    public synchronized final CountDown start() {
        cancelled = false;
        // A zero or negative duration finishes at once, on the calling thread, with no tick.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;

        // The first message goes out immediately, so the first check happens with nearly the whole
        // duration left.
        handler.sendMessage(handler.obtainMessage(MSG));
        return this;

    }

    private Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            synchronized (CountDown.this) {
                if (cancelled) {
                    return true;
                }

                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                    if (handlerThread != null) {
                        handlerThread.quit();
                    }
                } else if (millisLeft < countdownInterval) {
                    // no tick, just delay until done
                    handler.sendMessageDelayed(handler.obtainMessage(MSG), millisLeft);

                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + countdownInterval - SystemClock
                            .elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) {
                        // Example: with interval 1000 and an onTick that takes 2300ms, the delay
                        // goes from -1300 to -300 to 700, so missed ticks are skipped rather than
                        // fired in a burst.
                        delay += countdownInterval;
                    }

                    handler.sendMessageDelayed(handler.obtainMessage(MSG), delay);
                }

                return false;
            }

        }
    };

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    private static final int MSG = 1;
}
