/*
 * Runs a once-per-second countdown on a background thread and reports each remaining second, then
 * completion, through two abstract callbacks that therefore run off the main thread.
 * initSecondCountdown must build the thread before start. A thread can be started only once, so
 * restart builds a fresh one. stop only clears the active flag: the old thread sleeps on to its
 * end but stays silent.
 */
package com.hyphenate.easeui.utils;

/**
 * 倒计时工具类,调用{@link #start()}和{@link #stop()}来开启和停止计时，计时的时间由构造函数的count参数决定<br>
 * 计时过程中调用{@link #onSecondCountdowning(int)}，计时结束后调用{@link #onSecondCountdownFinish()}。
 */
public abstract class SecondCountdownHelper {
    private final int count;
    private volatile Thread countdownThread;
    private volatile boolean isActive;//标记计时是否处于活动状态

    /**
     * @param count 倒计时的秒数
     */
    public SecondCountdownHelper(int count) {
        this.count = count;
    }

    /**
     * 初始化倒计时，必须调用
     * @return 返回实例，可以直接调用{@link #start()}
     */
    public SecondCountdownHelper initSecondCountdown() {
        countdownThread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = count; i > 0; i--) {
                    // Callbacks fire only while active and only from the newest thread, so a
                    // thread left behind by restart runs out without reporting.
                    if(isActive && Thread.currentThread() == countdownThread) {
                        onSecondCountdowning(i);
                    }
                    // The sleep follows each callback. With count 3, ticks 3, 2 and 1 arrive near
                    // 0, 1 and 2 seconds, and finish comes near 3 seconds.
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                }
                if(isActive && Thread.currentThread() == countdownThread) {
                    onSecondCountdownFinish();
                }
                // Only the newest thread resets the flag, so an old thread ending cannot cancel a
                // countdown that restart began.
                if(Thread.currentThread() == countdownThread) {
                    isActive = false;
                }
            }
        });
        return this;
    }

    /**
     * 开始计时，需要重新开始请调用{@link #restart()}
     * @return SecondCountdownHelper 返回实例，可连续调用{@link #stop()}
     */
    public SecondCountdownHelper start() {
        isActive = true;
        countdownThread.start();
        return this;
    }

    /**
     * 重新开始计时，新建计时线程并从count开始
     * @return  SecondCountdownHelper 返回实例，可连续调用{@link #stop()}
     */
    public SecondCountdownHelper restart() {
        isActive = true;
        initSecondCountdown();
        countdownThread.start();
        return this;
    }

    /**
     * 停止计时，如果没调用将会一直计时结束后再调用{@link #onSecondCountdownFinish()}
     * @return 当前实例，就是本身
     */
    public SecondCountdownHelper stop() {
        isActive = false;
        return this;
    }

    /**
     * 计时回调，每秒调用一次
     * @param second 剩余的秒数，如果构造函数中count为60，这里的变化范围是60～1
     */
    protected abstract void onSecondCountdowning(int second);

    /**
     * 计时结束回调，如果调用了{@link #stop()}这个方法将不会被调用
     */
    protected abstract void onSecondCountdownFinish();
}
