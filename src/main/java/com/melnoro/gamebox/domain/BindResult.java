/*
 * Int status a and string message b. An unset a reads as 0, which the success rule treats as
 * failure.
 */
package com.melnoro.gamebox.domain;

/**
 * Reply of a phone binding: a == 1 is success.
 */
public class BindResult {

    private int a;
    private String b;

    public int getA() {
        return a;
    }

    public String getB() {
        return b;
    }
}
