/*
 * Models one page of articles: current and total page as ints, and ListsBean entries with id,
 * pic1, post_title and openurl, all strings.
 */
package com.melnoro.gamebox.domain;

import java.util.List;

/**
 * One page of articles.
 */
public class EventResult {

    private int now_page;
    private int total_page;
    /**
     * Null when unset; the page numbers then read as 0.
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
        private String pic1;
        private String post_title;
        private String openurl;

        public String getId() {
            return id;
        }

        public String getPic1() {
            return pic1;
        }

        public String getPost_title() {
            return post_title;
        }

        public String getOpenurl() {
            return openurl;
        }
    }
}
