/*
 * Request body pairing an int task_id with a view_type string; setters do no checks, and unset
 * fields stay 0 or null.
 */
package com.brirelio.idiommaster.network.entity;

public class ReqTaskViewAd {

    private int task_id;
    private String view_type;

    public int getTask_id() {
        return task_id;
    }

    public String getView_type() {
        return view_type;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }
}
