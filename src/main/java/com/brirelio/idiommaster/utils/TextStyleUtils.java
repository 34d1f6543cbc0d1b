/*
 * Provides two text helpers. fromHtml uses the API 24 overload in legacy mode and falls back to
 * the older overload below that. applyGradient shades a TextView's paint with a horizontal
 * gradient and redraws it.
 */
package com.brirelio.idiommaster.utils;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Build;
import android.text.Html;
import android.widget.TextView;

public class TextStyleUtils {
    /**
     * html字符串转为带格式的文本
     * @param str
     * @return
     */
    public static CharSequence fromHtml(String str){
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            return Html. fromHtml(str,Html.FROM_HTML_MODE_LEGACY);
        }else{
            return Html.fromHtml(str);
        }
    }

    /**
     * 梯度渐变
     * @param colorStart
     */
    public static void applyGradient(TextView textView, int colorStart, int colorEnd){
        // Estimates the width as text size times character count. For example, size 20 and five
        // characters give 100 pixels. CLAMP keeps colorEnd past that point.
        float textWidth = textView.getPaint().getTextSize() * textView.getText().length();
        LinearGradient mLinearGradient = new LinearGradient(0, 0, textWidth, 0,
                colorStart, colorEnd, Shader.TileMode.CLAMP);// 水平梯度
        textView.getPaint().setShader(mLinearGradient);//paint对象渐变效果
        textView.invalidate();
    }
}
