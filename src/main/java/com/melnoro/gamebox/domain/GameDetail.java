/*
 * Models the reply for one game: int status a, string message b, and c holding the game's fields.
 * Every scalar in CBean is a string, counts and sizes included, so callers parse them before any
 * arithmetic. photo and typelist are nested lists of PhotoBean urls and TypelistBean id/name
 * pairs.
 */
package com.melnoro.gamebox.domain;

import java.util.List;

/**
 * Details of one game.
 */
public class GameDetail {

    /**
     * An int status that reads as 0 when unset.
     */
    private int a;
    private String b;
    /**
     * Null on a reply without c, so check getC before reading any game field.
     */
    private CBean c;

    public int getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {

        private String id;
        private String updatetime;
        private String collection;
        private String gamename;
        private String gamenotice;
        private String pic1;
        private String gamesize;
        private String downloadnum;
        private String welfare;
        private String apkname;
        private String excerpt;
        private String content;
        private String fanli;
        private String qqqun;
        private String qunkeyan;
        private String vippic;
        /**
         * Each PhotoBean holds only a url string. The list keeps reply order and may be null.
         */
        private List<PhotoBean> photo;
        /**
         * Category id/name pairs; may be null or empty.
         */
        private List<TypelistBean> typelist;

        public String getId() {
            return id;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public String getCollection() {
            return collection;
        }

        /**
         * The only mutable field. A changed value lives only in this object until another reply
         * replaces it, and nothing here sends it back.
         */
        public void setCollection(String collection) {
            this.collection = collection;
        }

        public String getGamename() {
            return gamename;
        }

        public String getGamenotice() {
            return gamenotice;
        }

        public String getPic1() {
            return pic1;
        }

        public String getGamesize() {
            return gamesize;
        }

        public String getDownloadnum() {
            return downloadnum;
        }

        public String getWelfare() {
            return welfare;
        }

        public String getApkname() {
            return apkname;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public String getContent() {
            return content;
        }

        public String getFanli() {
            return fanli;
        }

        public String getQqqun() {
            return qqqun;
        }

        public String getQunkeyan() {
            return qunkeyan;
        }

        public String getVippic() {
            return vippic;
        }

        public List<PhotoBean> getPhoto() {
            return photo;
        }

        public List<TypelistBean> getTypelist() {
            return typelist;
        }

        public static class PhotoBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class TypelistBean {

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
}
