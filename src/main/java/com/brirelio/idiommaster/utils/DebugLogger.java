package com.brirelio.idiommaster.utils;

/**
 * 调试日志方法
 */

public final class DebugLogger {
    /**
     * These hold the last captured caller. formatMessage reads whatever the most recent capture
     * stored.
     */
    private static String fileName;
    private static String methodName;
    private static int lineNumber;
    private static boolean enabled = true;

    /**
     * 组合日志内容
     *
     * @param log log
     */
    public static void log(String log) {
        // 若 log 功能已被禁用
        if (isDisabled()) return;
        // 获取当前线程信息
        StackTraceElement[] stackTraceElement = (new Throwable()).getStackTrace();
        // 获取输出文件名、函数名、行数等信息
        captureCallerInfo(stackTraceElement);
        // 用 TAG 组合类文件名
        String tag = "[FSDK] " + fileName;
        String info = formatMessage(log);
    }

    /**
     * 获取调用此Logger文件名、函数名等信息
     *
     * @param stackTraceElement 当前进程栈信息
     */
    private static void captureCallerInfo(StackTraceElement[] stackTraceElement) {
        // Index 1 is the method that called log. Index 0 is log itself, where the Throwable was
        // created.
        fileName = stackTraceElement[1].getFileName();
        methodName = stackTraceElement[1].getMethodName();
        lineNumber = stackTraceElement[1].getLineNumber();
    }

    /**
     * 生成整体的输出字符串
     *
     * @param log 日志内容
     * @return 输出字符串（文件名、函数名、行数为整体）
     */
    private static String formatMessage(String log) {
        return methodName + "(" + fileName + ":" + lineNumber + ")" + log;
    }

    /**
     * 判断日志输出模块被禁用了
     *
     * @return ture : 输出模块被禁用
     */
    private static boolean isDisabled() {
        return !enabled;
    }

}
