/*
 * Fluent setup for a CountDown that forwards its callbacks to optional listeners. start() only
 * builds a fresh timer, cancelling and dropping any earlier one; counting begins when resume() is
 * called, which builds a timer first if there is none. Listeners and durations are read when the
 * timer is built, so later setter calls take effect on the next start().
 */
package com.solvovex.authorhelper.utils.countdown;

public class CountDownBuilder {
    private long millisInFuture = 0;
    private long interval;
    private OnTickListener tickListener;
    private OnFinishListener finishListener;
    private BuiltCountDown timer;

    public static CountDownBuilder create() {
        return new CountDownBuilder();
    }

    public void cancel() {
        if (null != timer) {
            timer.cancel();
        }
    }

    public void start() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (interval <= 0) {
            // With no interval set, it becomes longer than the whole duration, so no tick fires:
            // 5000ms gives 6000 and only onFinish runs. The field keeps this value for later
            // starts.
            interval = millisInFuture + 1000;
        }
        // The CountDown constructor picks its looper from the current thread, so the thread
        // calling start() decides where the callbacks run.
        timer = new BuiltCountDown(millisInFuture, interval);
        timer.setTickListener(tickListener);
        timer.setFinishListener(finishListener);
    }

    public CountDownBuilder setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public CountDownBuilder setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    public CountDownBuilder setMillisInFuture(long millisInFuture) {
        this.millisInFuture = millisInFuture;
        return this;
    }

    public CountDownBuilder setTickListener(OnTickListener tickListener) {
        this.tickListener = tickListener;
        return this;
    }

    public void resume() {
        if (timer == null) {
            start();
        }
        // CountDown.start() resets the stop time to now plus the full duration, so resuming after
        // cancel() starts over rather than continuing.
        timer.start();
    }

    public interface OnFinishListener {
        void onFinish();
    }

    public interface OnTickListener {
        void onTick(long millisUntilFinished);
    }

    private static class BuiltCountDown extends CountDown {
        private OnFinishListener finishListener;

        private OnTickListener tickListener;

        public BuiltCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (null != finishListener) {
                finishListener.onFinish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (null != tickListener) {
                tickListener.onTick(millisUntilFinished);
            }
        }

        void setFinishListener(OnFinishListener finishListener) {
            this.finishListener = finishListener;
        }

        void setTickListener(OnTickListener tickListener) {
            this.tickListener = tickListener;
        }
    }

}
