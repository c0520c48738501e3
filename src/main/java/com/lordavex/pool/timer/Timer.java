/*
 * Runs as its own thread, looping forever: it sleeps for interval seconds and then passes the
 * stored arg to the listener's TimerEvent, so events recur roughly each interval.
 */
package com.lordavex.pool.timer;

/**
 * 定时器类：Timer实现Timer执行的定时器，该定时器大约每隔一定时间间隔调用TimerEvent方法。
 * 可以通过构造函数的时间间隔参数来选择定时器的定时周期，单位为秒。重定义TimerEvent方法可以实现定制功能。
 */
public class Timer extends Thread {
    /**
     * 定时器监听器，必须继承/实现TimerEvent方法
     */
    TimerListener listener = null;
    /**
     * 定时器时间间隔，单位为秒
     */
    int interval = 0;
    /**
     * 定时器监听器TimerEvent方法的传递参数。
     */
    Object arg = null;

    /**
     * 构造函数，初始化定时器，定时器时长为interval秒。
     *
     * @param listener
     * @param interval
     */
    public Timer(TimerListener listener, int interval) {
        this.listener = listener;
        this.interval = interval;
        this.arg = null;
    }

    /**
     * 构造函数，初始化定时器，定时器时长为interval秒，且传递参数为arg
     *
     * @param listener
     * @param interval
     * @param arg
     */
    public Timer(TimerListener listener, int interval, Object arg) {
        this.listener = listener;
        this.interval = interval;
        this.arg = arg;
    }

    @Override
    public void run() {
        while (true) {
            try {
                // Converts seconds to the milliseconds sleep expects; an interval of 5 waits 5000
                // ms.
                sleep(interval * 1000);
            } catch (InterruptedException e) {
            }
            // An interrupt only cuts the sleep short and the event still fires, so interrupting
            // never ends the loop; a null listener just keeps sleeping.
            if (listener != null) {
                listener.TimerEvent(arg);
            }
        }
    }

}
