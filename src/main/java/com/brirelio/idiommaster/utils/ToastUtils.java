/*
 * Shows toasts from any thread by posting to a main-looper Handler, and keeps at most one static
 * Toast. Each show first cancels the current toast, builds a new Toast that reuses the standard
 * toast view, then sets the text and duration and shows it. cancel can be called alone to hide the
 * current toast.
 */
package com.brirelio.idiommaster.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * 吐丝封装
 */

public class ToastUtils {
    private static Toast toast;
    /**
     * Bound to the main looper, so every posted Runnable runs on the UI thread, where Toast must
     * be created.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 隐藏吐司
     */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * 短时间样式（线程安全）
     *
     * @param context 上下文
     * @param text    文本内容
     */
    public static void showShort(final Context context, final CharSequence text) {
        // 获取主线程 Handler
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                show(context, text, Toast.LENGTH_SHORT, Gravity.BOTTOM);
            }
        });
    }


    /**
     * 完整吐司披露接口
     *
     * @param context 上下文信息
     * @param text    显示内容
     * @param length  显示时长
     * @param gravity 显示位置
     */
    private static void show(Context context, CharSequence text, int length, int gravity) {
        cancel();
        if (toast == null) {
            // 创建吐司实例(内容为空)
            toast = Toast.makeText(context, "", length);
            // The view comes from makeText so that setText below finds the standard message view
            // on the new Toast.
            View toastView = toast.getView();
            toast = new Toast(context);
            toast.setView(toastView);
            // Gravity is applied only for CENTER. showShort passes BOTTOM, so its toasts keep the
            // default position.
            if (gravity == Gravity.CENTER) toast.setGravity(gravity, 0, 0);
        }
        toast.setText(text);
        toast.setDuration(length);
        toast.show();
    }
}
