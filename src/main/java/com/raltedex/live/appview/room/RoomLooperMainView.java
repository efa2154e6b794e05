/*
 * Subclasses supply the layout, the tick period and the work done per tick, while the base owns
 * the queue and the main-thread handler that schedules ticks. offerModel starts a loop only when
 * none is running, and each tick reschedules itself until the queue is empty. The onMsg hooks do
 * nothing here until a subclass overrides them.
 */
package com.raltedex.live.appview.room;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.raltedex.cmy.model.CustomMsgFcPkApply;
import com.raltedex.cmy.model.CustomMsgFcPkOk;
import com.raltedex.live.LiveActivity;
import com.raltedex.live.model.custommsg.CustomMsgGift;
import com.raltedex.live.model.custommsg.CustomMsgPushEndPk;
import com.raltedex.live.model.custommsg.CustomMsgPushStartPk;
import com.raltedex.live.model.custommsg.data.DataPushPKInfoModel;
import com.raltedex.live.model.custommsg.data.DataPushPKTimerModel;

import java.util.LinkedList;

/**
 * Base view of the room: inflates its content, gets the room's messages through the onMsg hooks
 * and works off a queue of models on the main thread, one tick every getLooperPeriod() ms while
 * the queue holds work.
 */
public abstract class RoomLooperMainView<T> extends FrameLayout {
    private final LinkedList<T> queue = new LinkedList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from the first offer until a tick finds the queue empty. It keeps a second offer from
     * posting a second runnable, which would make ticks run twice as often.
     */
    private boolean looping;

    private final Runnable looperRunnable = new Runnable() {
        @Override
        public void run() {
            onLooperWork(queue);
            onAfterLooperWork();
            // onLooperWork has to take items off the queue, because the tick keeps reposting while
            // any remain. For example, three queued items drained one per tick take three ticks,
            // and then looping turns false.
            if (queue.isEmpty()) {
                looping = false;
            } else {
                handler.postDelayed(this, getLooperPeriod());
            }
        }
    };

    public RoomLooperMainView(Context context) {
        super(context);
        // This runs during superclass construction, so a subclass's onCreateContentView must not
        // read its own fields, which are not yet initialized.
        LayoutInflater.from(context).inflate(onCreateContentView(), this, true);
    }

    public RoomLooperMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(onCreateContentView(), this, true);
    }

    public Activity getActivity() {
        // Throws ClassCastException unless the view was built with an Activity context.
        return (Activity) getContext();
    }

    public LiveActivity getLiveActivity() {
        return (LiveActivity) getActivity();
    }

    /**
     * The queue and the flag have no locking, so call this on the main thread, where the ticks
     * also run.
     */
    public void offerModel(T model) {
        queue.offer(model);
        if (!looping) {
            looping = true;
            handler.postDelayed(looperRunnable, getLooperPeriod());
        }
    }

    public void onMsgGift(CustomMsgGift msg) {
    }

    public void onMsgDataPkInfo(DataPushPKInfoModel model) {
    }

    public void onMsgDataPkTime(DataPushPKTimerModel model) {
    }

    public void onMsgStartPushPK(CustomMsgPushStartPk msg) {
    }

    public void onMsgEndPushPK(CustomMsgPushEndPk msg) {
    }

    public void onMsgFcPkApply(CustomMsgFcPkApply msg) {
    }

    public void onMsgFcPkOk(CustomMsgFcPkOk msg) {
    }

    protected abstract int onCreateContentView();

    protected abstract long getLooperPeriod();

    protected abstract void onLooperWork(LinkedList<T> linkedList);

    protected abstract void onAfterLooperWork();
}
