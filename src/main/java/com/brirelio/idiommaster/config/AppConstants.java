/*
 * Shared static settings: the API base address, the two pages AgreementPopup loads, and the
 * storage keys; ApiClient's header interceptor reads tokenKey.
 */
package com.brirelio.idiommaster.config;

public class AppConstants {

    public static String baseUrl = "https://idiom.app.example/";
    public static String privacyUrl = "http://qa.app.example/pages/privacy.html";
    public static String agreementUrl = "http://qa.app.example/pages/agreement.html";

    public static String tokenKey = "token";
    public static String userInfoKey = "userInfo";
    public static String userIdKey = "userId";

}
