package com.raltedex.cmy.model;

import com.raltedex.live.LiveActivity;

/**
 * A streamer's request to the opponent for a revival PK.
 */
public class CustomMsgFcPkApply {
    private int type = LiveActivity.MSG_FC_PK_APPLY;
}
