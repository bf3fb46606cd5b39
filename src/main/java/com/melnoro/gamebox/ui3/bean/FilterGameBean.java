/*
 * Holds a name-search reply: a, b and the list c of games, each carrying only its gamename.
 */
package com.melnoro.gamebox.ui3.bean;

import java.util.List;

/**
 * Games found by name for the trade filter: a "1" is success.
 */
public class FilterGameBean {

    private String a;
    private String b;
    private List<CBean> c;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {

        /**
         * The only field per game; FilterAdapter both shows it and returns it on tap.
         */
        private String gamename;

        public String getGamename() {
            return gamename;
        }
    }
}
