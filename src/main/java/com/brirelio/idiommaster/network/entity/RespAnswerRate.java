/*
 * Response wrapper with code, message, ttl and a DataBean that carries answer counters, a content
 * string, a box flag, a next_money value and a list of TasksBean entries. The wrapper and its two
 * nested classes are plain holders with getters and setters and no logic. A reader goes from
 * getData to the DataBean getters, then walks getTasks for the per-task remark, status and
 * task_id.
 */
package com.brirelio.idiommaster.network.entity;

import java.util.List;

public class RespAnswerRate {

    private int code;
    private String message;
    private DataBean data;
    private int ttl;

    public int getCode() {
        return code;
    }

    /**
     * Returns null when no payload was set, so callers must check before reading the counters.
     */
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
     * All counters are ints, so unset ones read as 0, the same value a real zero count would give.
     * percent is an int, so a value of 50 means half and no fractional part is kept.
     */
    public static class DataBean {

        private String content;
        private int double_hit;
        private int user_answer_total_num;
        private int total_answer_num;
        private int today_answer_num;
        private int percent;
        private int go_on_num;
        /**
         * A primitive boolean, so an unset flag reads as false.
         */
        private boolean is_show_box;
        private int next_money;
        /**
         * Null until set. An empty list and a null list are different states, and callers
         * iterating getTasks need to handle both.
         */
        private List<TasksBean> tasks;

        public String getContent() {
            return content;
        }

        public int getDouble_hit() {
            return double_hit;
        }

        public int getGo_on_num() {
            return go_on_num;
        }

        public int getNext_money() {
            return next_money;
        }

        public int getPercent() {
            return percent;
        }

        public List<TasksBean> getTasks() {
            return tasks;
        }

        public int getToday_answer_num() {
            return today_answer_num;
        }

        public int getTotal_answer_num() {
            return total_answer_num;
        }

        public int getUser_answer_total_num() {
            return user_answer_total_num;
        }

        /**
         * The getter name is the is prefix followed by the field name, which is why it reads
         * isIs_show_box.
         */
        public boolean isIs_show_box() {
            return is_show_box;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDouble_hit(int double_hit) {
            this.double_hit = double_hit;
        }

        public void setGo_on_num(int go_on_num) {
            this.go_on_num = go_on_num;
        }

        public void setIs_show_box(boolean is_show_box) {
            this.is_show_box = is_show_box;
        }

        public void setNext_money(int next_money) {
            this.next_money = next_money;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public void setTasks(List<TasksBean> tasks) {
            this.tasks = tasks;
        }

        public void setToday_answer_num(int today_answer_num) {
            this.today_answer_num = today_answer_num;
        }

        public void setTotal_answer_num(int total_answer_num) {
            this.total_answer_num = total_answer_num;
        }

        public void setUser_answer_total_num(int user_answer_total_num) {
            this.user_answer_total_num = user_answer_total_num;
        }

        /**
         * One task entry. status and task_id are ints defaulting to 0, and remark is a String
         * defaulting to null.
         */
        public static class TasksBean {

            private String remark;
            private int status;
            private int task_id;

            public String getRemark() {
                return remark;
            }

            public int getStatus() {
                return status;
            }

            public int getTask_id() {
                return task_id;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTask_id(int task_id) {
                this.task_id = task_id;
            }
        }
    }
}
