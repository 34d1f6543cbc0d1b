/*
 * Single hook that WelcomePopup calls after agree is tapped and the popup closes.
 */
package com.brirelio.idiommaster.callback;

public interface AgreeCallback {
    void onAgree();
}
