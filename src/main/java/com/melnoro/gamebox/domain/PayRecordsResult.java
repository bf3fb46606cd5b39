/*
 * Models one page of payment records: data wraps now_page, total_page and the ListsBean list that
 * PaymentRecordAdapter shows. Each record holds payway, money and time as strings, so the adapter
 * sets them as text with no formatting.
 */
package com.melnoro.gamebox.domain;

import java.util.List;

/**
 * One page of the user's top-ups or game payments.
 */
public class PayRecordsResult {

    /**
     * The page sits under data, not under c as in most replies here.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int now_page;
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

            private String payway;
            private String money;
            private String time;

            public String getPayway() {
                return payway;
            }

            public String getMoney() {
                return money;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
