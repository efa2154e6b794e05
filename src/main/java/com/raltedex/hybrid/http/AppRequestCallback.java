package com.raltedex.hybrid.http;

import com.raltedex.library.adapter.http.model.SDResponse;

/**
 * Answer of a request to the app's server, on the main thread: onSuccess when the server
 * answered, then onFinish always.
 */
public abstract class AppRequestCallback<T> {

    protected abstract void onSuccess(SDResponse resp);

    protected void onFinish(SDResponse resp) {
    }

    /**
     * Called by the request once it is over; answered tells whether the server answered.
     */
    public final void notifyResult(SDResponse resp, boolean answered) {
        if (answered) {
            onSuccess(resp);
        }
        onFinish(resp);
    }
}
