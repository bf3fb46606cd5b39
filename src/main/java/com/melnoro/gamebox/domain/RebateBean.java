/*
 * Int status a and a list c of recharge entries, each holding only a date string.
 */
package com.melnoro.gamebox.domain;

import java.util.List;

/**
 * The user's recharges in a game, for a rebate application.
 */
public class RebateBean {

    private int a;
    /**
     * Null when unset; otherwise it keeps reply order.
     */
    private List<CBean> c;

    public int getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {

        private String date;

        public String getDate() {
            return date;
        }
    }
}
