/*
 * Two string values a and b, filled by the GetDataImpl phone register and forget password calls.
 */
package com.melnoro.gamebox.domain;

/**
 * Reply of a verification code request or a password reset.
 */
public class YzmResult {

    private String a;
    private String b;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }
}
