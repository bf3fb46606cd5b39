/*
 * Models a login reply: string status a, message b, and c, the account with username, id,
 * nicename, headimgurl, sex, birthday and qq, all strings. Nothing here parses them further, so
 * birthday and sex stay in whatever form the reply uses.
 */
package com.melnoro.gamebox.domain;

/**
 * Login reply: a is the status, c the account.
 */
public class RealLoginResult {

    private String a;
    private String b;
    /**
     * May be null, so check a before reading the account.
     */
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

        private String username;
        private String id;
        private String nicename;
        private String headimgurl;
        private String sex;
        private String birthday;
        private String qq;

        public String getUsername() {
            return username;
        }

        public String getId() {
            return id;
        }

        public String getNicename() {
            return nicename;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getQq() {
            return qq;
        }
    }
}
