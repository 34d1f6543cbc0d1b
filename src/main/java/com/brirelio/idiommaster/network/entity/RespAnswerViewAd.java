/*
 * Outer class with only a nested DataBean that has no fields, so this payload carries nothing to
 * read.
 */
package com.brirelio.idiommaster.network.entity;

public class RespAnswerViewAd {

    /**
     * The payload type that RespRue carries.
     */
    public static class DataBean {
    }
}
