/*
 * String status a and message b, plus c holding score and goldcoin, both as strings.
 */
package com.melnoro.gamebox.domain;

/**
 * Score and gold coins of the user.
 */
public class GoldCoinResult {

    private String a;
    private String b;
    /**
     * Null when unset, so guard it before reading either value.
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

        private String score;
        private String goldcoin;

        public String getscore() {
            return score;
        }

        public String getgoldcoin() {
            return goldcoin;
        }
    }
}
