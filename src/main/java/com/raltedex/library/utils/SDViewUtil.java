package com.raltedex.library.utils;

import android.view.View;
import android.view.ViewGroup;

import com.raltedex.live.App;

public class SDViewUtil {

    public static void setVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void setGone(View view) {
        view.setVisibility(View.GONE);
    }

    public static int getScreenWidth() {
        return App.getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(float dp) {
        return (int) (dp * App.getApplication().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sets the width in the layout params, so it holds before the next layout pass.
     */
    public static void setWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    /**
     * The width that setWidth set, readable before any layout pass.
     */
    public static int getWidth(View view) {
        return view.getLayoutParams().width;
    }

    public static void addView(ViewGroup parent, View child) {
        parent.addView(child);
    }
}
