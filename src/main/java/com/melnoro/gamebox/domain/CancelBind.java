/*
 * Read-only holder of the string b, null when unset.
 */
package com.melnoro.gamebox.domain;

/**
 * Reply of a phone unbinding.
 */
public class CancelBind {

    private String b;

    public String getB() {
        return b;
    }
}
