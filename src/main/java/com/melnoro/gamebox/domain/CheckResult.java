/*
 * String status a and message b, plus a nested CBean holding the real name and ID card number as
 * strings.
 */
package com.melnoro.gamebox.domain;

/**
 * Real-name check state of the user.
 */
public class CheckResult {

    private String a;
    private String b;
    /**
     * Null when unset, so guard it before reading the name.
     */
    private CBean c;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {

        private String realname;
        private String id_card;

        public String getRealname() {
            return realname;
        }

        public String getId_card() {
            return id_card;
        }
    }
}
