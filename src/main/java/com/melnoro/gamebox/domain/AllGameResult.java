/*
 * Models one page of a paged game list: the current and total page numbers plus that page's
 * entries. The page numbers are ints, so unset ones read as 0, while every other field is null
 * when unset. Every ListsBean field is a string except fuli.
 */
package com.melnoro.gamebox.domain;

import java.util.List;

/**
 * One page of games.
 */
public class AllGameResult {

    private int now_page;
    private int total_page;
    /**
     * Null when unset, which is different from an empty page.
     */
    private List<ListsBean> lists;

    public int getNow_page() {
        return now_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {

        private String id;
        private String box_discount;
        private String pic1;
        private String gamename;
        private String welfare;
        private String gamesize;
        /**
         * A list, so one entry can carry several values. Null and empty both mean none.
         */
        private List<String> fuli;
        private String plus;
        private String android_url;

        public String getId() {
            return id;
        }

        public String getBox_discount() {
            return box_discount;
        }

        public String getPic1() {
            return pic1;
        }

        public String getGamename() {
            return gamename;
        }

        public String getWelfare() {
            return welfare;
        }

        public String getGamesize() {
            return gamesize;
        }

        public List<String> getFuli() {
            return fuli;
        }

        public String getPlus() {
            return plus;
        }

        public String getAndroid_url() {
            return android_url;
        }
    }
}
