/*
 * Run from RoomLargeGiftSVGAPlayView's completion runnable once its animation finishes.
 */
package com.raltedex.live.appview.room;

public interface LargeGiftPlayViewCallBack {
    void onFinished();
}
