/*
 * Single no-argument notification hook; onResult passes no data to implementers.
 */
package com.brirelio.idiommaster.callback;

public interface Callback {
    void onResult();
}
