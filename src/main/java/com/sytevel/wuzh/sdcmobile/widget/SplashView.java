/*
 * Full-screen splash overlay laid over an activity's content. showSplashView builds it, shows the
 * image and a skip label with the seconds left, and starts a countdown that ticks once per second
 * on a Handler. The overlay goes when the count reaches zero or the label is tapped, and dismiss
 * tells the listener which of the two happened.
 */
package com.sytevel.wuzh.sdcmobile.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevel.wuzh.sdcmobile.app.Config;

/**
 * 启动广告：图片盖在页面上，倒计时结束或点击跳过后消失
 */
public class SplashView extends FrameLayout {
    /**
     * Bound to the constructing thread's looper, so showSplashView must run on a thread that has
     * one, normally the main thread.
     */
    private final Handler handler = new Handler();
    private final ImageView imageView;
    private final TextView skipTv;
    private OnSplashViewActionListener listener;
    private int seconds;

    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // With seconds 3 the label reads 3, then 2 and 1 after one and two seconds; at three
            // seconds the decrement reaches 0 and the overlay closes. A start of 1 or less closes
            // after the first tick.
            if (--seconds <= 0) {
                dismiss(false);
            } else {
                showSeconds();
                handler.postDelayed(this, 1000);
            }
        }
    };

    private SplashView(Activity activity) {
        super(activity);
        setBackgroundColor(Color.WHITE);
        // Clickable so taps on the overlay are consumed instead of reaching the screen below.
        setClickable(true);
        imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, Config.getAdHeight(), Gravity.CENTER));
        skipTv = new TextView(activity);
        skipTv.setTextColor(Color.WHITE);
        skipTv.setBackgroundColor(0x99000000);
        skipTv.setPadding(24, 12, 24, 12);
        LayoutParams skipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        skipParams.setMargins(0, 48, 48, 0);
        addView(skipTv, skipParams);
        skipTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(true);
            }
        });
    }

    public static void showSplashView(Activity activity, int seconds, int imageRes, OnSplashViewActionListener listener) {
        SplashView splashView = new SplashView(activity);
        splashView.imageView.setImageResource(imageRes);
        splashView.listener = listener;
        splashView.seconds = seconds;
        splashView.showSeconds();
        ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content))
                .addView(splashView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        splashView.handler.postDelayed(splashView.countDown, 1000);
    }

    private void showSeconds() {
        skipTv.setText("跳过 " + seconds);
    }

    private void dismiss(boolean initiativeDismiss) {
        handler.removeCallbacks(countDown);
        // The parent check makes a repeated dismiss a no-op, so the listener is told only once.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            listener.onSplashViewDismiss(initiativeDismiss);
        }
    }

    public interface OnSplashViewActionListener {
        void onSplashImageClick(String actionUrl);

        void onSplashViewDismiss(boolean initiativeDismiss);
    }
}
