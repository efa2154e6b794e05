/*
 * Asks a yes-or-no question about a PK revenge or revival and reports the answer through
 * ClickCallBack. The constructor inflates the layout and wires both buttons to this listener, and
 * setText fills the question and both button labels. A click on either button first dismisses the
 * dialog and then calls back.
 */
package com.raltedex.cmy.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.raltedex.live.R;

/**
 * A question with an agree and a disagree button; either closes the dialog.
 */
public class LiveShowPkFcDialog extends Dialog implements View.OnClickListener {
    private final ClickCallBack clickCallBack;
    private final TextView tv_content;
    private final TextView btn_agree;
    private final TextView btn_disagree;

    public LiveShowPkFcDialog(Activity activity, ClickCallBack clickCallBack) {
        super(activity);
        this.clickCallBack = clickCallBack;
        // The layout must be set first, because findViewById searches only the dialog's inflated
        // content and would otherwise return null.
        setContentView(R.layout.dialog_pk_fc);
        tv_content = findViewById(R.id.tv_content);
        btn_agree = findViewById(R.id.btn_agree);
        btn_disagree = findViewById(R.id.btn_disagree);
        btn_agree.setOnClickListener(this);
        btn_disagree.setOnClickListener(this);
    }

    public void setText(String text, String agree, String disagree) {
        tv_content.setText(text);
        btn_agree.setText(agree);
        btn_disagree.setText(disagree);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // This compares view identity, so btn_agree gives 1 and any other clicked view, here
        // btn_disagree, gives 0.
        clickCallBack.ApplyFcToOtherCreate(v == btn_agree ? 1 : 0);
    }

    public interface ClickCallBack {
        void ApplyFcToOtherCreate(int isAgree);
    }
}
