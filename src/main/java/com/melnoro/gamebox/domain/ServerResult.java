/*
 * Models one page of server openings: the paging ints and a list under the key server, not lists
 * as in the other paged replies. Each ServerBean pairs a game (gid, gamename, pic) with a server
 * (sid, servername), plus two start-time strings, a fuli list and a tag.
 */
package com.melnoro.gamebox.domain;

import java.util.List;

/**
 * One page of server openings.
 */
public class ServerResult {

    private int now_page;
    private int total_page;
    private List<ServerBean> server;

    public int getNow_page() {
        return now_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public List<ServerBean> getServer() {
        return server;
    }

    public static class ServerBean {

        private String gid;
        private String sid;
        private String pic;
        private String gamename;
        private String servername;
        private String start_time;
        /**
         * Both times are kept as sent, and nothing here relates start_time2 to start_time.
         */
        private String start_time2;
        private List<String> fuli;
        private String tag;

        public String getGid() {
            return gid;
        }

        public String getSid() {
            return sid;
        }

        public String getPic() {
            return pic;
        }

        public String getGamename() {
            return gamename;
        }

        public String getServername() {
            return servername;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getStart_time2() {
            return start_time2;
        }

        public List<String> getFuli() {
            return fuli;
        }

        public String getTag() {
            return tag;
        }
    }
}
