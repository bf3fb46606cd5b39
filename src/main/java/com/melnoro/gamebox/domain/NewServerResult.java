/*
 * Bean for one server-opening entry; ApiHttp.getDetailServer declares its reply as a list of
 * these. Every field is a String with a plain getter and setter, with no parsing, checking or
 * defaults, so any field stays null until it is set.
 */
package com.melnoro.gamebox.domain;

/**
 * 开服
 */
public class NewServerResult {

    /**
     * The fields keep their underscored names, and the accessors copy them (getStart_time,
     * getAndroid_url), so anything that maps data onto this bean by field or property name must
     * use these exact spellings.
     */
    private String gid;
    private String start_time;
    private String content;
    private String sid;
    private String servername;
    private String gamename;
    private String android_url;
    private String gamesize;
    private String apkname;
    private String pic;
    /**
     * start_time, start_time_date and start_time_hm are stored separately and never derived from
     * one another, so setting one leaves the other two unchanged.
     */
    private String start_time_date;
    private String start_time_hm;
    /**
     * today and servestop are kept as Strings, not booleans or numbers.
     */
    private String today;
    private String servestop;
    private String gametype;

    /**
     * Each getter returns the stored reference as it is, which may be null.
     */
    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public String getGamesize() {
        return gamesize;
    }

    public void setGamesize(String gamesize) {
        this.gamesize = gamesize;
    }

    public String getApkname() {
        return apkname;
    }

    public void setApkname(String apkname) {
        this.apkname = apkname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getStart_time_date() {
        return start_time_date;
    }

    public void setStart_time_date(String start_time_date) {
        this.start_time_date = start_time_date;
    }

    public String getStart_time_hm() {
        return start_time_hm;
    }

    public void setStart_time_hm(String start_time_hm) {
        this.start_time_hm = start_time_hm;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getServestop() {
        return servestop;
    }

    public void setServestop(String servestop) {
        this.servestop = servestop;
    }

    public String getGametype() {
        return gametype;
    }

    public void setGametype(String gametype) {
        this.gametype = gametype;
    }
}
