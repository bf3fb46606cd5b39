/*
 * Carries the detail of one trade listing in c. transaction_info holds the listing's own fields:
 * price, title, description, pictures and the seller's nickname, server and timing text. gameinfo
 * holds the game the listing belongs to, and flag holds a code. Every value stays a string as
 * received, and only getters are exposed, so nothing here checks or converts a value.
 */
package com.melnoro.gamebox.ui3.bean;

import java.util.List;

/**
 * One trade listing with its game; flag "0" when the user cannot buy it.
 */
public class DealDetail {

    /**
     * Holds everything; readers go through getC and then its nested getters.
     */
    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {

        private TransactionInfoBean transaction_info;
        private GameinfoBean gameinfo;
        /**
         * A string code, not a boolean, so it is compared as text, as in equals("0").
         */
        private String flag;

        public TransactionInfoBean getTransaction_info() {
            return transaction_info;
        }

        public GameinfoBean getGameinfo() {
            return gameinfo;
        }

        public String getFlag() {
            return flag;
        }

        public static class TransactionInfoBean {

            /**
             * The listing's own id, a separate field from gameinfo's id.
             */
            private String id;
            /**
             * Kept as text like every other value here; turning it into a number is left to the
             * reader.
             */
            private String prices;
            private String title;
            private String describe;
            /**
             * A list of picture entries, so one listing can carry several pictures.
             */
            private List<String> pic;
            private String time;
            private String nickname;
            private String server;
            private String day;
            private String hint;

            public String getId() {
                return id;
            }

            public String getPrices() {
                return prices;
            }

            public String getTitle() {
                return title;
            }

            public String getDescribe() {
                return describe;
            }

            public List<String> getPic() {
                return pic;
            }

            public String getTime() {
                return time;
            }

            public String getNickname() {
                return nickname;
            }

            public String getServer() {
                return server;
            }

            public String getDay() {
                return day;
            }

            public String getHint() {
                return hint;
            }
        }

        /**
         * Describes the game rather than the listing; its getters mirror the game fields used
         * elsewhere, such as pic1 and gamename.
         */
        public static class GameinfoBean {

            private String id;
            private String pic1;
            private String gamename;
            private String gamesize;
            private String gametype;
            private String device_type2;

            public String getId() {
                return id;
            }

            public String getPic1() {
                return pic1;
            }

            public String getGamename() {
                return gamename;
            }

            public String getGamesize() {
                return gamesize;
            }

            public String getGametype() {
                return gametype;
            }

            public String getDevice_type2() {
                return device_type2;
            }
        }
    }
}
