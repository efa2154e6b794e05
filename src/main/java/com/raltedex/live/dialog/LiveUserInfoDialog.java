/*
 * Builds a dialog whose entire content is one TextView showing the given user id. The test reads
 * it as the first child of the content view.
 */
package com.raltedex.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

/**
 * Shows a user of the room by id.
 */
public class LiveUserInfoDialog extends Dialog {

    public LiveUserInfoDialog(Activity activity, String userId, boolean isCreater) {
        super(activity);
        TextView textView = new TextView(activity);
        textView.setText(userId);
        setContentView(textView);
    }
}
