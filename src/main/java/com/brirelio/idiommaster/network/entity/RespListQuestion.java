/*
 * Question list response whose envelope holds code, message, ttl and a DataBeanX payload.
 * DataBeanX holds the round settings question_type, is_limit_time and seconds, plus a list of
 * DataBean questions. Each DataBean holds the title, id, two options, paraphrase, remark and the
 * int fields exam_type, is_error and time_out, plus topic_type. Every level implements
 * Serializable so the whole tree can go through Java object serialization together.
 */
package com.brirelio.idiommaster.network.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this object also serializes every object it references. If any nested class dropped
 * Serializable, writing the outer object would throw NotSerializableException.
 */
public class RespListQuestion implements Serializable {

    private int code;
    private String message;
    private DataBeanX data;
    private int ttl;

    public int getCode() {
        return code;
    }

    public DataBeanX getData() {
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

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    /**
     * Static nested, so it carries no hidden reference to an outer instance that would also need
     * serializing.
     */
    public static class DataBeanX implements Serializable {

        private String question_type;
        private int is_limit_time;
        private int seconds;
        /**
         * List itself is an interface, so serialization only succeeds when the list object
         * actually stored here is itself serializable.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public int getIs_limit_time() {
            return is_limit_time;
        }

        public String getQuestion_type() {
            return question_type;
        }

        public int getSeconds() {
            return seconds;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setIs_limit_time(int is_limit_time) {
            this.is_limit_time = is_limit_time;
        }

        public void setQuestion_type(String question_type) {
            this.question_type = question_type;
        }

        public void setSeconds(int seconds) {
            this.seconds = seconds;
        }

        /**
         * is_error and time_out are ints, so unset values read as 0.
         */
        public static class DataBean implements Serializable {

            private String title;
            private int id;
            private String paraphrase;
            private String option1;
            private String option2;
            private int exam_type;
            private String remark;
            private int is_error;
            private int time_out;

            public int getTime_out() {
                return time_out;
            }

            public void setTime_out(int time_out) {
                this.time_out = time_out;
            }

            public String getTopic_type() {
                return topic_type;
            }

            public void setTopic_type(String topic_type) {
                this.topic_type = topic_type;
            }

            /**
             * Declared after its accessors. Java resolves fields no matter where they appear, so
             * the order has no effect.
             */
            private String topic_type;

            public int getExam_type() {
                return exam_type;
            }

            public int getId() {
                return id;
            }

            public int getIs_error() {
                return is_error;
            }

            public String getOption1() {
                return option1;
            }

            public String getOption2() {
                return option2;
            }

            public String getParaphrase() {
                return paraphrase;
            }

            public String getRemark() {
                return remark;
            }

            public String getTitle() {
                return title;
            }

            public void setExam_type(int exam_type) {
                this.exam_type = exam_type;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIs_error(int is_error) {
                this.is_error = is_error;
            }

            public void setOption1(String option1) {
                this.option1 = option1;
            }

            public void setOption2(String option2) {
                this.option2 = option2;
            }

            public void setParaphrase(String paraphrase) {
                this.paraphrase = paraphrase;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Prints only the title. id, options and all other fields are left out of log output.
             */
            @Override
            public String toString() {
                return "DataBean{" +
                        "title='" + title + '\'' +
                        '}';
            }
        }
    }
}
