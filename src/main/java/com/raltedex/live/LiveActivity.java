/*
 * Reads the room id, the user id, the creator flag and any running PK from the Intent. It then
 * builds the PK panel as the whole content and logs in to InProcessIm under the user id. Each
 * incoming IM text is parsed twice: once to read its type code, then by Gson into that code's
 * model class, which goes to the matching panel hook. The panel's timer events come back through
 * TimerListener and are only logged with the room id.
 */
package com.raltedex.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.raltedex.cmy.model.CustomMsgFcPkApply;
import com.raltedex.cmy.model.CustomMsgFcPkOk;
import com.raltedex.library.utils.LogUtil;
import com.raltedex.live.appview.room.RoomPushPkView;
import com.raltedex.live.model.Index_pk_stopActModel;
import com.raltedex.live.model.PkModel;
import com.raltedex.live.model.custommsg.CustomMsgGift;
import com.raltedex.live.model.custommsg.CustomMsgPushEndPk;
import com.raltedex.live.model.custommsg.CustomMsgPushStartPk;
import com.raltedex.live.model.custommsg.data.DataPushPKInfoModel;
import com.raltedex.live.model.custommsg.data.DataPushPKTimerModel;

import stub.im.InProcessIm;

/**
 * A live room: its PK panel, fed by the room's IM messages.
 */
public class LiveActivity extends Activity implements InProcessIm.Listener, RoomPushPkView.TimerListener {
    public static final String EXTRA_ROOM_ID = "extra_room_id";
    public static final String EXTRA_USER_ID = "extra_user_id";
    public static final String EXTRA_IS_CREATER = "extra_is_creater";
    /**
     * A running PK as JSON of PkModel, or none.
     */
    public static final String EXTRA_PK = "extra_pk";

    // The "type" code of each IM message's JSON
    public static final int MSG_GIFT = 1;
    public static final int MSG_PK_INFO = 2;
    public static final int MSG_PK_TIME = 3;
    public static final int MSG_START_PK = 4;
    public static final int MSG_END_PK = 5;
    /**
     * CustomMsgFcPkApply sets its type field to this value by default, so that object serializes
     * with type 6.
     */
    public static final int MSG_FC_PK_APPLY = 6;
    public static final int MSG_FC_PK_OK = 7;

    private final Gson gson = new Gson();
    private RoomPushPkView pkView;
    private int roomId;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing room id reads as 0. The log lines quote this value, for example 42 in the
        // test.
        roomId = intent.getIntExtra(EXTRA_ROOM_ID, 0);
        userId = intent.getStringExtra(EXTRA_USER_ID);
        pkView = new RoomPushPkView(this);
        // The panel starts hidden. The test expects it to appear only once otherBind gets a PK or
        // a start message arrives.
        pkView.setVisibility(View.GONE);
        pkView.setTimerCallback(this);
        setContentView(pkView);
        // Gson returns null for a null string. So without EXTRA_PK, otherBind receives null, and
        // the test expects the panel to stay hidden.
        pkView.otherBind(gson.fromJson(intent.getStringExtra(EXTRA_PK), PkModel.class), intent.getBooleanExtra(EXTRA_IS_CREATER, false));
        // Login is the last step, so this listener is registered only after the panel exists and
        // is bound.
        InProcessIm.login(userId, this);
    }

    @Override
    protected void onDestroy() {
        InProcessIm.logout(userId);
        super.onDestroy();
    }

    @Override
    public void onNewMessage(String text) {
        // Throws if the text is not a JSON object with a numeric type field, and an unknown code
        // falls to default and is dropped. For example, {"type":1,"total_pk_ticket":50} becomes a
        // CustomMsgGift for onMsgGift.
        switch (JsonParser.parseString(text).getAsJsonObject().get("type").getAsInt()) {
            case MSG_GIFT:
                pkView.onMsgGift(gson.fromJson(text, CustomMsgGift.class));
                break;
            case MSG_PK_INFO:
                pkView.onMsgDataPkInfo(gson.fromJson(text, DataPushPKInfoModel.class));
                break;
            case MSG_PK_TIME:
                pkView.onMsgDataPkTime(gson.fromJson(text, DataPushPKTimerModel.class));
                break;
            case MSG_START_PK:
                pkView.onMsgStartPushPK(gson.fromJson(text, CustomMsgPushStartPk.class));
                break;
            case MSG_END_PK:
                pkView.onMsgEndPushPK(gson.fromJson(text, CustomMsgPushEndPk.class));
                break;
            case MSG_FC_PK_APPLY:
                pkView.onMsgFcPkApply(gson.fromJson(text, CustomMsgFcPkApply.class));
                break;
            case MSG_FC_PK_OK:
                pkView.onMsgFcPkOk(gson.fromJson(text, CustomMsgFcPkOk.class));
                break;
            default:
                break;
        }
    }

    public int getRoomId() {
        return roomId;
    }

    @Override
    public void onTimerStop(Index_pk_stopActModel model) {
        // The listener callbacks only log, and the test looks for these exact texts under the
        // LogUtil tag.
        LogUtil.e("pk stopped in room " + roomId);
    }

    @Override
    public void onStartPK() {
        LogUtil.e("pk started in room " + roomId);
    }

    @Override
    public void onTimerEnd() {
        LogUtil.e("pk ended in room " + roomId);
    }
}
