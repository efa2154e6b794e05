/*
 * Gson target of a type 7 IM message: a data_type code and display text.
 */
package com.raltedex.cmy.model;

public class CustomMsgFcPkOk {
    private int data_type;
    private String msg;

    public int getData_type() {
        return data_type;
    }

    public String getMsg() {
        return msg;
    }
}
