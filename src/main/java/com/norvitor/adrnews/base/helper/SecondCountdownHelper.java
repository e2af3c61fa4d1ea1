/*
 * Counts whole seconds down on a background thread and reports each remaining second, then
 * completion, through two abstract callbacks that subclasses implement. initSecondCountdown must
 * build the thread before start, because start only launches it. restart builds and launches a
 * fresh thread. The isActive flag and the identity check against countdownThread together decide
 * whether a thread may still call back, so stop and restart silence an older thread without
 * interrupting it. Callbacks run on that worker thread, not on the caller's thread.
 */
package com.norvitor.adrnews.base.helper;

import com.norvitor.adrnews.base.utils.LogUtil;

public abstract class SecondCountdownHelper {
    /**
     * Number of ticks; a value of zero or less gives no ticks and goes straight to the finish
     * check.
     */
    private final int count;
    private volatile Thread countdownThread;
    private volatile boolean isActive;

    public SecondCountdownHelper(int count) {
        this.count = count;
    }

    public SecondCountdownHelper initSecondCountdown() {
        countdownThread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Example with count 3: onSecondCountdowning gets 3, 2 and 1 at about 0s, 1s and
                // 2s, and onSecondCountdownFinish runs at about 3s.
                for (int i = count; i > 0; i --) {
                    // The identity check mutes a thread that restart has replaced, even though
                    // that thread keeps looping.
                    if (isActive && countdownThread == Thread.currentThread()) {
                        onSecondCountdowning(i);
                    }

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupted sleep is logged and the loop moves on to the next tick,
                        // so interrupting the thread does not end the countdown.
                        LogUtil.e(SecondCountdownHelper.class, e.getMessage());
                    }
                }

                if (isActive && countdownThread == Thread.currentThread()) {
                    onSecondCountdownFinish();
                }
                // Only the current thread resets the flag, so an older thread ending late cannot
                // cancel a newer countdown.
                if (countdownThread == Thread.currentThread()) {
                    isActive = false;
                }
            }
        });

        return this;
    }

    /**
     * 开始计时
     */
    public SecondCountdownHelper start() {
        // Throws NullPointerException if initSecondCountdown was never called, and
        // IllegalThreadStateException if this thread has already been started.
        isActive = true;

        countdownThread.start();

        return this;
    }

    /**
     * 重启计时
     */
    public SecondCountdownHelper restart() {
        isActive = true;

        // A Thread can be started only once, so a new thread is built here instead of reusing the
        // old one.
        initSecondCountdown();
        countdownThread.start();

        return this;
    }

    /**
     * 停止计时
     */
    public SecondCountdownHelper stop() {
        // Only mutes the callbacks; the thread keeps sleeping until its loop ends.
        isActive = false;

        return this;
    }

    /**
     * 计时完成回调
     */
    protected abstract void onSecondCountdownFinish();

    /**
     * 计时中回调
     */
    protected abstract void onSecondCountdowning(int remaining);
}
