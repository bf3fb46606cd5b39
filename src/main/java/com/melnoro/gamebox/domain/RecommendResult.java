/*
 * Read-only id, pic1 and gamename strings, the same shape as GameChangeBean, each null when unset.
 */
package com.melnoro.gamebox.domain;

/**
 * One recommended game.
 */
public class RecommendResult {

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
