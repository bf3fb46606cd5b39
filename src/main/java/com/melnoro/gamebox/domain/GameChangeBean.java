/*
 * Three read-only strings, id, pic1 and gamename, each null when unset.
 */
package com.melnoro.gamebox.domain;

/**
 * One suggested game.
 */
public class GameChangeBean {

    private String id;
    private String pic1;
    private String gamename;

    public String getId() {
        return id;
    }

    public String getPic1() {
        return pic1;
    }

    public String getGamename() {
        return gamename;
    }
}
