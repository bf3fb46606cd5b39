/*
 * Int status a and a list c of category entries, each an id string and a name string.
 */
package com.melnoro.gamebox.domain;

import java.util.List;

/**
 * Game categories of an edition: a &gt; 0 is success.
 */
public class GameTypeResult {

    private int a;
    /**
     * May be null or empty, so check a first.
     */
    private List<CBean> c;

    public int getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
