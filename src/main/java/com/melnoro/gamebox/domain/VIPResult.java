/*
 * Holds a and c, where c nests a CBean with the membership_expiry_time and supermember strings;
 * GetDataImpl.getCheckIsVip fills it with Gson, and only getters are offered.
 */
package com.melnoro.gamebox.domain;

/**
 * VIP state of the user.
 */
public class VIPResult {

    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {

        private String membership_expiry_time;
        private String supermember;

        public String getmembership_expiry_time() {
            return membership_expiry_time;
        }

        public String getSupermember() {
            return supermember;
        }
    }
}
