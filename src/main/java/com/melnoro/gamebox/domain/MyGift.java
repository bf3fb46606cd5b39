/*
 * Models one page of the user's gift codes: string status a and message b, then c with now_page,
 * total_page and ListsBean entries. Each entry holds the gift name, card_info, card_image, useinfo
 * and time, all read-only strings. Unlike the entries of GameDetialGiftBag these have no setters,
 * so a page that is held can only be replaced, not edited.
 */
package com.melnoro.gamebox.domain;

import java.util.List;

/**
 * One page of the user's gift codes.
 */
public class MyGift {

    private String a;
    private String b;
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

        private int now_page;
        private int total_page;
        /**
         * Null when c has no lists.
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

            private String useinfo;
            private String card_image;
            private String name;
            private String card_info;
            private String time;

            public String getUseinfo() {
                return useinfo;
            }

            public String getCard_image() {
                return card_image;
            }

            public String getName() {
                return name;
            }

            public String getCard_info() {
                return card_info;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
