/*
 * Setters let one class carry either a ticket total or a full timer state, and the consumer picks
 * the relevant fields by msgType. Every field is an int, so any field that is never set reads as
 * 0.
 */
package com.raltedex.live.model.custommsg;

/**
 * One queued update of the PK panel; msgType 1 is our total, 2 the opponent's, 3 timer and state.
 */
public class CustomMsgPk {
    private int msgType;
    /**
     * This is the field that matters for msgType 1 and 2.
     */
    private int total_pk_ticket;
    private int is_win;
    private int pk_countdown;
    /**
     * Its name differs from the timer message's pk_cftime. A Gson parse of a raw timer message
     * would therefore leave it 0, so it has to be filled through its setter.
     */
    private int pk_cf_countdown;
    private int pk_fc;
    private int pk_fcdown;
    private int pk_fc_control;
    private int fc_pk_ticket;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getTotal_pk_ticket() {
        return total_pk_ticket;
    }

    public void setTotal_pk_ticket(int total_pk_ticket) {
        this.total_pk_ticket = total_pk_ticket;
    }

    public int getIs_win() {
        return is_win;
    }

    public void setIs_win(int is_win) {
        this.is_win = is_win;
    }

    public int getPk_countdown() {
        return pk_countdown;
    }

    public void setPk_countdown(int pk_countdown) {
        this.pk_countdown = pk_countdown;
    }

    public int getPk_cf_countdown() {
        return pk_cf_countdown;
    }

    public void setPk_cf_countdown(int pk_cf_countdown) {
        this.pk_cf_countdown = pk_cf_countdown;
    }

    public int getPk_fc() {
        return pk_fc;
    }

    public void setPk_fc(int pk_fc) {
        this.pk_fc = pk_fc;
    }

    public int getPk_fcdown() {
        return pk_fcdown;
    }

    public void setPk_fcdown(int pk_fcdown) {
        this.pk_fcdown = pk_fcdown;
    }

    public int getPk_fc_control() {
        return pk_fc_control;
    }

    public void setPk_fc_control(int pk_fc_control) {
        this.pk_fc_control = pk_fc_control;
    }

    public int getFc_pk_ticket() {
        return fc_pk_ticket;
    }

    public void setFc_pk_ticket(int fc_pk_ticket) {
        this.fc_pk_ticket = fc_pk_ticket;
    }
}
