/*
 * Performs one GET per call on a new background thread and reads the whole body as UTF-8. The
 * outcome comes back on the main thread through AppRequestCallback.notifyResult. An IOException
 * does not reach the caller: it arrives as answered=false, with the exception text as the
 * response.
 */
package com.raltedex.live.common;

import android.os.Handler;
import android.os.Looper;

import com.raltedex.hybrid.http.AppRequestCallback;
import com.raltedex.hybrid.model.BaseActModel;
import com.raltedex.library.adapter.http.model.SDResponse;
import com.raltedex.live.App;
import com.raltedex.live.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Requests to the app's server (the string resource server_url).
 */
public class CommonInterface {

    /**
     * Answers the opponent's revenge or revival request: isAgree 1 agrees, 0 declines.
     */
    public static void request_pk_fc(int roomId, int isAgree, final AppRequestCallback<BaseActModel> callback) {
        // For example, room 42 with isAgree 1 appends
        // ?ctl=pk&act=request_pk_fc&room_id=42&is_agree=1 to server_url.
        final String url = App.getApplication().getString(R.string.server_url)
                + "?ctl=pk&act=request_pk_fc&room_id=" + roomId + "&is_agree=" + isAgree;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                boolean answered;
                try (InputStream in = new URL(url).openStream()) {
                    result = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    answered = true;
                } catch (IOException e) {
                    result = e.toString();
                    answered = false;
                }
                final SDResponse resp = new SDResponse(result);
                // These copies are needed because result and answered are each assigned in both
                // try and catch. That keeps them from being effectively final, which the inner
                // Runnable requires.
                final boolean success = answered;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.notifyResult(resp, success);
                    }
                });
            }
        }).start();
    }
}
