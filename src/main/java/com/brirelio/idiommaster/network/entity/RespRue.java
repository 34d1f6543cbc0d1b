/*
 * Response wrapper with code, message and ttl, whose data field uses the DataBean nested in
 * RespAnswerViewAd. The DataBean nested here declares no members and is not the type of any field
 * in this class.
 */
package com.brirelio.idiommaster.network.entity;

public class RespRue {

    private int code;
    private String message;
    private RespAnswerViewAd.DataBean data;
    private int ttl;

    public int getCode() {
        return code;
    }

    public RespAnswerViewAd.DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getTtl() {
        return ttl;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(RespAnswerViewAd.DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public static class DataBean {
    }
}
