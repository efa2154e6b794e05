/*
 * Filled by Gson from the EXTRA_PK JSON and handed to the panel's otherBind. Keys absent from that
 * JSON leave the strings null and the ints 0.
 */
package com.raltedex.live.model;

/**
 * A running PK as the room sees it: the opponent and both ticket counts.
 */
public class PkModel {
    private int pk_time;
    private int video_proppk_cftime;
    private String to_pk_id;
    private String to_pk_user_name;
    private String to_pk_head_image;
    /**
     * The own ticket count, while toPiao is the opponent's. With 30 and 10, the test expects 30 on
     * the left, 10 on the right, and the left bar at 30/40 of the bar's width.
     */
    private int myPiao;
    private int toPiao;

    public void setPk_time(int pk_time) {
        this.pk_time = pk_time;
    }

    public void setVideo_proppk_cftime(int video_proppk_cftime) {
        this.video_proppk_cftime = video_proppk_cftime;
    }

    public String getTo_pk_id() {
        return to_pk_id;
    }

    public void setTo_pk_id(String to_pk_id) {
        this.to_pk_id = to_pk_id;
    }

    public String getTo_pk_user_name() {
        return to_pk_user_name;
    }

    public void setTo_pk_user_name(String to_pk_user_name) {
        this.to_pk_user_name = to_pk_user_name;
    }

    public String getTo_pk_head_image() {
        return to_pk_head_image;
    }

    public void setTo_pk_head_image(String to_pk_head_image) {
        this.to_pk_head_image = to_pk_head_image;
    }

    public int getMyPiao() {
        return myPiao;
    }

    public int getToPiao() {
        return toPiao;
    }
}
