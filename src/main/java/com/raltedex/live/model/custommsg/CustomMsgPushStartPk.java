/*
 * Gson target of a type 4 IM message: the opponent and the PK timing. The test expects a viewer's
 * panel to show the opponent named here, while a streamer already in a PK keeps its opponent.
 */
package com.raltedex.live.model.custommsg;

public class CustomMsgPushStartPk {
    private int pk_type;
    private int pktime;
    private int cftime;
    private String to_pk_id;
    private String to_pk_user_name;
    private String to_pk_head_image;

    public int getPk_type() {
        return pk_type;
    }

    public int getPktime() {
        return pktime;
    }

    public int getCftime() {
        return cftime;
    }

    public String getTo_pk_id() {
        return to_pk_id;
    }

    public String getTo_pk_user_name() {
        return to_pk_user_name;
    }

    public String getTo_pk_head_image() {
        return to_pk_head_image;
    }
}
