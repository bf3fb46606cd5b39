/*
 * Both a and the flag are strings, so compare them with equals. c may be null.
 */
package com.melnoro.gamebox.domain;

/**
 * Whether the user signed in today (c.is_check).
 */
public class SignLogResult {

    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {

        private String is_check;

        public String getIs_check() {
            return is_check;
        }
    }
}
