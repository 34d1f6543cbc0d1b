/*
 * Read-only payload. ApiClientTest stores the token under AppConstants.tokenKey for the calls that
 * follow.
 */
package com.brirelio.idiommaster.network.entity;

/**
 * Payload of the visitor login: the token for later calls and the user's id.
 */
public class RespRegisterInfo {

    private String token;
    private int user_id;

    public String getToken() {
        return token;
    }

    public int getUser_id() {
        return user_id;
    }
}
