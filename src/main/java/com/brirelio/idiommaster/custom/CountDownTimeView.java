/*
 * A Chronometer used as a countdown: the caller sets the remaining seconds and starts it, then
 * each tick decrements the count, shows it as minutes and seconds, and calls the completion
 * callback once zero is reached. Only the two-argument constructor, the one layout inflation
 * calls, registers the tick listener.
 */
package com.brirelio.idiommaster.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

import com.brirelio.idiommaster.callback.Callback;

import java.text.SimpleDateFormat;

public class CountDownTimeView extends Chronometer {

    private Callback completeListener;
    private long remainingSeconds;

    public CountDownTimeView(Context context) {
        super(context);
    }

    public CountDownTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new SimpleDateFormat("hh:mm:ss");
        setOnChronometerTickListener(tickListener);
    }

    OnChronometerTickListener tickListener = new OnChronometerTickListener() {

        @Override
        public void onChronometerTick(Chronometer ch) {
            // Stopping and the callback come one tick after 00:00 is shown: from 2 the ticks show
            // 00:01, 00:00, then stop and fire once; a negative count is first set to 0 and fires
            // on the following tick.
            if (remainingSeconds <= 0) {
                if (remainingSeconds == 0) {
                    stopTimer();
                    if (completeListener != null) {
                        completeListener.onResult();
                    }
                }
                remainingSeconds = 0;
            } else {
                remainingSeconds--;
            }

            updateText();
        }
    };

    private void updateText() {
        setText(formatTime(remainingSeconds));
    }

    /**
     * Each part is zero-padded below 10 and only minutes and seconds are joined, so 3725 yields
     * 02:05.
     */
    public String formatTime(long seconds) {
        long hours = seconds / 3600;
        String hoursStr = hours > 9 ? hours + "" : "0" + hours;
        seconds = seconds % 3600;
        long minutes = seconds / 60;
        String minutesStr = minutes > 9 ? minutes + "" : "0" + minutes;
        seconds = seconds % 60;
        String secondsStr = seconds > 9 ? seconds + "" : "0" + seconds;

        return minutesStr + ":" + secondsStr;
    }

    /**
     * 剩余秒数，开始前设置
     */
    public void setRemainingSeconds(long seconds) {
        remainingSeconds = seconds;
    }

    /**
     * 停止
     */
    public void stopTimer() {
        stop();
    }

    /**
     * 完成监听
     */
    public void setOnTimeCompleteListener(Callback listener) {
        this.completeListener = listener;
    }

    /**
     * 时间格式
     */
    public void setTimeFormat(String pattern) {
        new SimpleDateFormat(pattern);
    }
}
