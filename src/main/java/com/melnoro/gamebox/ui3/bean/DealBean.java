/*
 * Holds one page of the trade-record reply: the result code a and, in c, the page number returned,
 * the page count and the listings.
 */
package com.melnoro.gamebox.ui3.bean;

import java.util.List;

/**
 * One page of trade listings: a &gt; 0 is success.
 */
public class DealBean {

    /**
     * Kept as text; DealRecordFragment parses it to int before the > 0 test, so it must hold
     * digits.
     */
    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {

        /**
         * The page the reply holds; DealRecordFragment accepts a reply only when this equals the
         * page it asked for.
         */
        private int now_page;
        /**
         * Bounds paging: loading stops once the next page number passes this.
         */
        private int total_page;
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
            private String pic1;
            private String gamename;
            private String title;
            /**
             * Kept as a string and shown unchanged after a currency sign.
             */
            private String prices;
            // In a user's trade records: DealDetailActivity's DD_MINE_* model for that user.
            private String status;

            public String getId() {
                return id;
            }

            public String getPic1() {
                return pic1;
            }

            public String getGamename() {
                return gamename;
            }

            public String getTitle() {
                return title;
            }

            public String getPrices() {
                return prices;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
