/*
 * A list c of slides, each an id string and a slide_pic string. No status field is kept.
 */
package com.melnoro.gamebox.domain;

import java.util.List;

/**
 * MV slides shown inside the hot list.
 */
public class MVSlideResult {

    /**
     * Null when unset; otherwise it keeps reply order.
     */
    private List<CBean> c;

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {

        private String id;
        private String slide_pic;

        public String getId() {
            return id;
        }

        public String getSlide_pic() {
            return slide_pic;
        }
    }
}
