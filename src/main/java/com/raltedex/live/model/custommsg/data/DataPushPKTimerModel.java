/*
 * Gson target of a type 3 IM message: the result, the countdowns and the revenge state. A key
 * missing from the JSON leaves its field 0.
 */
package com.raltedex.live.model.custommsg.data;

public class DataPushPKTimerModel {
    private int pk_type;
    private int is_win;
    private int pk_countdown;
    private int pk_cftime;
    private int pk_fc;
    private int pk_fcdown;
    private int pk_fc_control;
    /**
     * In the test, LOST sets this to 40. After that, an own total of 40 opens the revenge dialog,
     * while 39 does not.
     */
    private int fc_pk_ticket;

    public int getPk_type() {
        return pk_type;
    }

    public int getIs_win() {
        return is_win;
    }

    public int getPk_countdown() {
        return pk_countdown;
    }

    public int getPk_cftime() {
        return pk_cftime;
    }

    public int getPk_fc() {
        return pk_fc;
    }

    public int getPk_fcdown() {
        return pk_fcdown;
    }

    public int getPk_fc_control() {
        return pk_fc_control;
    }

    public int getFc_pk_ticket() {
        return fc_pk_ticket;
    }
}
