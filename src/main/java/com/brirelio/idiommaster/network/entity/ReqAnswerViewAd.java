/*
 * Request body pairing an int id with a view_type string; setters do no checks, and unset fields
 * stay 0 or null.
 */
package com.brirelio.idiommaster.network.entity;

public class ReqAnswerViewAd {

    private int id;
    private String view_type;

    public int getId() {
        return id;
    }

    public String getView_type() {
        return view_type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }
}
