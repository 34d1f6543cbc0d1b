/*
 * Request body carrying six String fields, oaid, android_id, mac, distinct_id, imei and channel,
 * each with a plain getter and setter. Nothing checks format, length or emptiness, and any field
 * never set stays null, so whatever writes this object out gets null for it.
 */
package com.brirelio.idiommaster.network.entity;

public class ReqVisitorLogin {

    private String oaid;
    private String android_id;
    private String mac;
    private String distinct_id;
    private String imei;
    private String channel;

    public String getAndroid_id() {
        return android_id;
    }

    public String getChannel() {
        return channel;
    }

    public String getDistinct_id() {
        return distinct_id;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }

    public String getOaid() {
        return oaid;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDistinct_id(String distinct_id) {
        this.distinct_id = distinct_id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
