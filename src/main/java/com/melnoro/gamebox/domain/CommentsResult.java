/*
 * Models one page of comments: a string status a, then c with now_page, total_page and the
 * ListsBean entries. Each entry holds the author name, avatar, content, time and counts as
 * strings, one int read from the JSON key super, and a nested DataflagBean of four ints. Gson
 * matches JSON keys to field names, so renaming a field changes which key it reads unless a
 * SerializedName annotation pins the key.
 */
package com.melnoro.gamebox.domain;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One page of comments or replies.
 */
public class CommentsResult {

    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {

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

            private String id;
            private String full_name;
            private String content;
            private String createtime;
            private String avatar;
            /**
             * super is a Java keyword, so the field is named superX and this annotation binds it
             * to the key. Without the annotation, superX would stay 0.
             */
            @SerializedName("super")
            private int superX;
            /**
             * Null when the entry has no dataflag object. Its four ints read as 0 when their keys
             * are missing.
             */
            private DataflagBean dataflag;
            /**
             * good, number_reply and coin are strings, so parse them before any arithmetic.
             */
            private String good;
            private String number_reply;
            private String coin;

            public String getId() {
                return id;
            }

            public String getFull_name() {
                return full_name;
            }

            public String getContent() {
                return content;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getSuperX() {
                return superX;
            }

            public DataflagBean getDataflag() {
                return dataflag;
            }

            public String getGood() {
                return good;
            }

            public String getNumber_reply() {
                return number_reply;
            }

            public String getCoin() {
                return coin;
            }

            public static class DataflagBean {

                private int th;
                private int pl;
                private int qd;
                private int fz;

                public int getTh() {
                    return th;
                }

                public int getPl() {
                    return pl;
                }

                public int getQd() {
                    return qd;
                }

                public int getFz() {
                    return fz;
                }
            }
        }
    }
}
