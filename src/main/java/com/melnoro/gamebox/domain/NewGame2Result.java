/*
 * Models one page of new games: the paging ints, the today and yesterday strings, and ListsBean
 * entries. The entries share AllGameResult's fields except plus and android_url, and they add
 * newgame and showGameTime.
 */
package com.melnoro.gamebox.domain;

import java.util.List;

/**
 * One page of new games, with the dates of today and yesterday.
 */
public class NewGame2Result {

    private int now_page;
    private int total_page;
    /**
     * Kept as text; nothing here parses or compares them.
     */
    private String today;
    private String yesterday;
    private List<ListsBean> lists;

    public int getNow_page() {
        return now_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public String getToday() {
        return today;
    }

    public String getYesterday() {
        return yesterday;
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
         * A string list; null and empty both mean no entries.
         */
        private List<String> fuli;
        private String newgame;
        /**
         * Filled from the reply if it has this key, otherwise null until setShowGameTime writes
         * it. It is the only mutable field.
         */
        private String showGameTime;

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

        public String getNewgame() {
            return newgame;
        }

        public String getShowGameTime() {
            return showGameTime;
        }

        public void setShowGameTime(String showGameTime) {
            this.showGameTime = showGameTime;
        }
    }
}
