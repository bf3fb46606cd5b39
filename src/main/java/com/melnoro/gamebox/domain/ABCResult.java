/*
 * Read-only holder with no setter or constructor, so only reflective parsing fills a, b and c,
 * each kept as text.
 */
package com.melnoro.gamebox.domain;

/**
 * Generic reply: a is the status ("1" = success), b the message, c a value.
 */
public class ABCResult {

    private String a;
    private String b;
    private String c;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }
}
