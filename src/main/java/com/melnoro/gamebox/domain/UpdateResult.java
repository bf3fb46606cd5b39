/*
 * Holds a reply with three values a, b and c, where c nests a CBean carrying version, text and
 * download_url; there are only getters, so nothing here changes a field once it is filled.
 */
package com.melnoro.gamebox.domain;

/**
 * Latest app version for the channel.
 */
public class UpdateResult {

    private String a;
    private String b;
    private CBean c;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {

        private String version;
        private String text;
        private String download_url;

        public String getVersion() {
            return version;
        }

        public String getText() {
            return text;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}
