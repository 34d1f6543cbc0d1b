/*
 * Holds window helpers for an Activity. hasNavigationBar compares the display's real size with the
 * area the window actually lays out, using width in landscape and bottom edge in portrait.
 * setTransparentStatusBar sets system UI visibility flags that depend on the API level, then makes
 * the status bar transparent.
 */
package com.brirelio.idiommaster.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;

public class WindowUtils {
    /**
     * 检查device 是否有 NavigationBar
     *
     * @param activity
     * @return
     */

    public static boolean hasNavigationBar(Activity activity) {
        boolean hasNavigationBar = false;
        Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        // The real size includes areas covered by system bars, unlike the size the app's window is
        // given.
        display.getRealSize(point);
        View decorView = activity.getWindow().getDecorView();
        int orientation = activity.getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            View contentView = decorView.findViewById(android.R.id.content);
            // In landscape the bar sits at the side, so the content is narrower than the display.
            // For example, 2214 against 2340 gives true. Before layout the content width is 0,
            // which also reads as a bar.
            hasNavigationBar = point.x != contentView.getWidth();
        } else {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            // In portrait a bar at the bottom pulls the visible frame's bottom above the real
            // height.
            hasNavigationBar = rect.bottom != point.y;
        }
        return hasNavigationBar;
    }


    public static void setTransparentStatusBar(Activity activity){
        if (Build.VERSION.SDK_INT> Build.VERSION_CODES.HONEYCOMB&&Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT){
            View decorView=activity.getWindow().getDecorView();
            int option=8;
            decorView.setSystemUiVisibility(option);
        }else if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
//        隐藏导航栏（粘性沉浸模式）
            View decorView=activity.getWindow().getDecorView();
            // Hides the navigation bar in sticky immersive mode. A swipe shows it for a moment,
            // and it then hides again.
            int option=View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(option);
        }
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);// 状态栏
    }
}
