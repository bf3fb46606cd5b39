/*
 * Only c is kept: the invite count, earnings and bigword, all as strings.
 */
package com.melnoro.gamebox.domain;

/**
 * Invite count and earnings of the user.
 */
public class InvateResult {

    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {

        /**
         * Counts and money arrive as text, so parse them before summing or comparing.
         */
        private String number;
        private String money;
        private String bigword;

        public String getNumber() {
            return number;
        }

        public String getMoney() {
            return money;
        }

        public String getBigword() {
            return bigword;
        }
    }
}
