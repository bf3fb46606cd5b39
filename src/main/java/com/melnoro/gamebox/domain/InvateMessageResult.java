/*
 * Int status a and c with the title, excerpt and img strings for an invite share.
 */
package com.melnoro.gamebox.domain;

/**
 * Share text for invitations: a == 1 is success.
 */
public class InvateMessageResult {

    private int a;
    /**
     * c may be null, and its three strings are independent, so any one of them may be unset.
     */
    private CBean c;

    public int getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {

        private String title;
        private String excerpt;
        private String img;

        public String getTitle() {
            return title;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public String getImg() {
            return img;
        }
    }
}
