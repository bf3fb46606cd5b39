/*
 * Two read-only strings, slide_pic and gid, each null when unset.
 */
package com.melnoro.gamebox.domain;

/**
 * One home banner slide.
 */
public class SlideResult {

    private String slide_pic;
    private String gid;

    public String getSlide_pic() {
        return slide_pic;
    }

    public String getGid() {
        return gid;
    }
}
