/*
 * Serves as both the outer response and its list items, because DataBean.data is a List of this
 * same class. The outer object fills code, message and data, while each item fills title, remark,
 * is_get and cash_rule_id, and any field an instance does not use stays null or 0.
 */
package com.brirelio.idiommaster.network.entity;

import java.util.List;

public class RespCashListQuestion {

    private int code;
    private String message;
    private DataBean data;
    private String title;
    private String remark;
    /**
     * Boxed Integer, so it is null when unset; assigning getIs_get() to an int in that case throws
     * NullPointerException. cash_rule_id behaves the same way.
     */
    private Integer is_get;
    private Integer cash_rule_id;

    public Integer getCash_rule_id() {
        return cash_rule_id;
    }

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public Integer getIs_get() {
        return is_get;
    }

    public String getMessage() {
        return message;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitle() {
        return title;
    }

    public void setCash_rule_id(Integer cash_rule_id) {
        this.cash_rule_id = cash_rule_id;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setIs_get(Integer is_get) {
        this.is_get = is_get;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Payload holding cash_out as a float, an int score and the nested item list; the list is null
     * until set.
     */
    public static class DataBean {

        private float cash_out;
        private int score;
        private List<RespCashListQuestion> data;

        public float getCash_out() {
            return cash_out;
        }

        public List<RespCashListQuestion> getData() {
            return data;
        }

        public int getScore() {
            return score;
        }

        public void setCash_out(float cash_out) {
            this.cash_out = cash_out;
        }

        public void setData(List<RespCashListQuestion> data) {
            this.data = data;
        }

        public void setScore(int score) {
            this.score = score;
        }

    }
}
