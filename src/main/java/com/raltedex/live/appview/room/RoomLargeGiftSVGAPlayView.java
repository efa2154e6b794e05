/*
 * Holds one gift message and plays the animation named by that message's anim_type, so setMsg must
 * come before play. The completion runnable forwards to the callback only when one has been set,
 * and a missing callback is simply skipped. removeSelf detaches the view from whatever parent
 * holds it and does nothing when it has no parent.
 */
package com.raltedex.live.appview.room;

import android.app.Activity;
import android.view.ViewGroup;

import com.raltedex.live.model.custommsg.CustomMsgGift;

import stub.svga.SvgaStillView;

/**
 * Plays the large gift animation named by the message's anim_type.
 */
public class RoomLargeGiftSVGAPlayView extends SvgaStillView {
    private CustomMsgGift msg;
    private LargeGiftPlayViewCallBack callBack;

    public RoomLargeGiftSVGAPlayView(Activity activity) {
        super(activity);
    }

    public void setMsg(CustomMsgGift msg) {
        this.msg = msg;
    }

    public CustomMsgGift getMsg() {
        return msg;
    }

    public void setAnimatorListener(LargeGiftPlayViewCallBack callBack) {
        this.callBack = callBack;
    }

    public void play() {
        play(msg.getAnim_type(), new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onFinished();
                }
            }
        });
    }

    public void removeSelf() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }
}
