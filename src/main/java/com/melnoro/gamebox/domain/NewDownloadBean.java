/*
 * Since b holds either text or a url, test a before treating b as a url.
 */
package com.melnoro.gamebox.domain;

/**
 * Channel download reply: a &lt; 1 is failure, b the message or the APK url.
 */
public class NewDownloadBean {

    private int a;
    private String b;

    public int getA() {
        return a;
    }

    public String getB() {
        return b;
    }
}
