/*
 * Filters repeated clicks with one shared static timestamp. isFastClick returns true and keeps the
 * old time when called again within delayTime milliseconds. Otherwise it records the current time
 * and returns false.
 */
package com.brirelio.idiommaster.utils;

/**
 * 防止快速点击
 */

public class FastClickUtils {
    // 上次调用时间
    private static long lastClickTime;

    /**
     * 避免重复点击
     *
     * @param delayTime 拦截时间
     * @return 是否被拦截
     */
    public static boolean isFastClick(long delayTime) {
        // 获取当前时间
        long time = System.currentTimeMillis();
        long delta = time - lastClickTime;
        // 拦截判定时间内
        if (0 < delta && delta < delayTime) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
