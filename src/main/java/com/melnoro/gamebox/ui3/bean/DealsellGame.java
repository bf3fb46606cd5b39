/*
 * Holds the list of games offered for selling, each with its gid, name and picture, in c.
 */
package com.melnoro.gamebox.ui3.bean;

import java.util.List;

/**
 * Games in which the user has sub-accounts.
 */
public class DealsellGame {

    private List<ListsBean> c;

    public List<ListsBean> getC() {
        return c;
    }

    public static class ListsBean {

        /**
         * Kept as text; the row adapter does not show it.
         */
        private String gid;
        private String gamename;
        private String pic;

        public String getGid() {
            return gid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic() {
            return pic;
        }
    }
}
