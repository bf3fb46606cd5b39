/*
 * Int status a, message b, and c holding the issued code and its usage text as strings.
 */
package com.melnoro.gamebox.domain;

/**
 * Reply of a gift code request: a == 1 is success, c the code.
 */
public class GiftCode {

    private int a;
    private String b;
    /**
     * Read c only when a is 1. On failure it may be null, and b carries the message.
     */
    private CBean c;

    public int getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {

        private String code;
        private String useinfo;

        public String getCode() {
            return code;
        }

        public String getUseinfo() {
            return useinfo;
        }
    }
}
