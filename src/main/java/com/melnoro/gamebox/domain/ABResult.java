/*
 * Read-only holder of the single string b, which is null when left unset.
 */
package com.melnoro.gamebox.domain;

/**
 * Reply of a comment like: b is the message.
 */
public class ABResult {

    private String b;

    public String getB() {
        return b;
    }
}
