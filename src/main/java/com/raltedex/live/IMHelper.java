package com.raltedex.live;

import com.google.gson.Gson;

import stub.im.InProcessIm;

public class IMHelper {

    /**
     * Sends msg as JSON (its type field tells the receiver what it is) to one user.
     */
    public static void sendMsgC2C(String userId, Object msg, InProcessIm.Callback callback) {
        InProcessIm.send(userId, new Gson().toJson(msg), callback);
    }
}
