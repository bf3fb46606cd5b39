/*
 * Int a and message b. An unset a reads as 0, which counts as failure under the rule above.
 */
package com.melnoro.gamebox.domain;

/**
 * Reply of a plain registration: a == 1 is success.
 */
public class RegisterResult {

    private int a;
    private String b;

    public int getA() {
        return a;
    }

    public String getB() {
        return b;
    }
}
