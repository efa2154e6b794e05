/*
 * Gson target of a type 1 IM message: the PK type, our side's new ticket total, and the animation
 * name that RoomLargeGiftSVGAPlayView plays.
 */
package com.raltedex.live.model.custommsg;

public class CustomMsgGift {
    private int pk_type;
    private int total_pk_ticket;
    private String anim_type;

    public int getPk_type() {
        return pk_type;
    }

    public int getTotal_pk_ticket() {
        return total_pk_ticket;
    }

    public String getAnim_type() {
        return anim_type;
    }

    public void setAnim_type(String anim_type) {
        this.anim_type = anim_type;
    }
}
