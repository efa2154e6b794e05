/*
 * Sets a TextView's text, and throws if the view is null.
 */
package com.raltedex.library.utils;

import android.widget.TextView;

public class SDViewBinder {

    public static void setTextView(TextView textView, CharSequence content) {
        textView.setText(content);
    }
}
