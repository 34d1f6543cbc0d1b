/*
 * Holds int identifiers for two font resources, numbered upward from 0x7f080000.
 */
package com.brirelio.idiommaster;

public final class R$font {
    public static final int fangzhengcuyuan = 0x7f080000;
    public static final int huawencaiyun = 0x7f080001;

    private R$font() {
    }
}
