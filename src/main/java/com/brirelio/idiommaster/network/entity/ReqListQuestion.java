/*
 * Single-field request body. The tests set content_type to "daily" before asking for a question
 * list.
 */
package com.brirelio.idiommaster.network.entity;

/**
 * Question list request; content_type names the list, such as "daily".
 */
public class ReqListQuestion {

    private String content_type;

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }
}
