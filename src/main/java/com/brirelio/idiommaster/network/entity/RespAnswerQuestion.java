/*
 * Response wrapper with an int code, a message, a ttl and a DataBean payload holding the result of
 * an answer. Each value is a plain field with getter and setter, and anything never set keeps the
 * Java default, 0 or null.
 */
package com.brirelio.idiommaster.network.entity;

public class RespAnswerQuestion {

    private int code;
    private String message;
    private DataBean data;
    private int ttl;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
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

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    /**
     * is_right and is_force are ints, not booleans, so callers compare numbers. award is a String
     * while score is an int, so the two cannot be added without parsing award first.
     */
    public static class DataBean {

        private int is_right;
        private String award;
        private int is_force;
        private int score;
        private String button_content;

        public String getAward() {
            return award;
        }

        public String getButton_content() {
            return button_content;
        }

        public int getIs_force() {
            return is_force;
        }

        public int getIs_right() {
            return is_right;
        }

        public int getScore() {
            return score;
        }

        public void setAward(String award) {
            this.award = award;
        }

        public void setButton_content(String button_content) {
            this.button_content = button_content;
        }

        public void setIs_force(int is_force) {
            this.is_force = is_force;
        }

        public void setIs_right(int is_right) {
            this.is_right = is_right;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
