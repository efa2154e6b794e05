/*
 * Holds a request's result text unchanged: either the body, or the exception text when the request
 * failed.
 */
package com.raltedex.library.adapter.http.model;

public class SDResponse {
    private final String decryptedResult;

    public SDResponse(String decryptedResult) {
        this.decryptedResult = decryptedResult;
    }

    public String getDecryptedResult() {
        return decryptedResult;
    }
}
