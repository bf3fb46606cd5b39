/*
 * String status a plus a nested CBean with an int state and a phone number string.
 */
package com.melnoro.gamebox.domain;

/**
 * Phone binding state of the user.
 */
public class CheckBindResult {

    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {

        /**
         * c may be null, and an unset state reads as 0.
         */
        private int state;
        private String phoneNumber;

        public int getState() {
            return state;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }
}
