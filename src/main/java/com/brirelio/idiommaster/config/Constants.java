/*
 * Holds one public static mutable string, token, that any code in the app can read or reassign.
 */
package com.brirelio.idiommaster.config;

public class Constants {
    public static String token = "";

}
