/*
 * String status a and a list c of applications, each with gamename, money, uptime and state, all
 * strings.
 */
package com.melnoro.gamebox.domain;

import java.util.List;

/**
 * The user's rebate applications.
 */
public class RebateRecord {

    private String a;
    private List<CBean> c;

    public String getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {

        private String gamename;
        private String money;
        private String uptime;
        /**
         * A string, so compare state values with equals, not ==.
         */
        private String state;

        public String getGamename() {
            return gamename;
        }

        public String getMoney() {
            return money;
        }

        public String getUptime() {
            return uptime;
        }

        public String getState() {
            return state;
        }
    }
}
