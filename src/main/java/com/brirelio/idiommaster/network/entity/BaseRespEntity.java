/*
 * Read-only holder: its fields have getters and no setters, and T is the type of the payload in
 * data.
 */
package com.brirelio.idiommaster.network.entity;

/**
 * Response envelope shared by several calls: code and message, the payload in data.
 */
public class BaseRespEntity<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
