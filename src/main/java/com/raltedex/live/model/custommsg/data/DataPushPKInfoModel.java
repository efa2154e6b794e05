/*
 * Gson target of a type 2 IM message: the opponent's ticket total and the PK type.
 */
package com.raltedex.live.model.custommsg.data;

public class DataPushPKInfoModel {
    private int pk_type;
    private int total_pk_ticket;

    public int getPk_type() {
        return pk_type;
    }

    public int getTotal_pk_ticket() {
        return total_pk_ticket;
    }
}
