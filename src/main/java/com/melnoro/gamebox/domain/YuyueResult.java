/*
 * Holds a list of ListsBean entries, one per game, each with id, name, picture, size, discount and
 * welfare text plus a fuli list of strings. Every value is kept as a string as received.
 */
package com.melnoro.gamebox.domain;

import java.util.List;

/**
 * Games open for reservation, booking "0" when the user has not booked.
 */
public class YuyueResult {

    private List<ListsBean> lists;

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
        private List<String> fuli;
        private String booking;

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

        public String getBooking() {
            return booking;
        }

        /**
         * The only setter, so booking is the one value a caller can change in place; every other
         * field stays as it was parsed.
         */
        public void setBooking(String booking) {
            this.booking = booking;
        }
    }
}
