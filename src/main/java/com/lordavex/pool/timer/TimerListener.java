/*
 * Callback that Timer calls after each interval, receiving its constructor's arg.
 */
package com.lordavex.pool.timer;

/**
 * 定时器事件监听器，定制类通过实现该接口的TimerEvent方法来实现定时器事件定制。
 * 用户实现的TimerEvent方法会被Timer调用，方法的参数用户可以通过Timer构造函数的arg参数变量来自定义。
 */
public interface TimerListener {
    public abstract void TimerEvent(Object arg);
}
