/*
 * Filled by GetDataImpl.sendCommentUrl from the Gson-parsed reply; getter only.
 */
package com.melnoro.gamebox.domain;

/**
 * Reply of a sent comment: b is the message.
 */
public class WriteCommentResult {

    private String b;

    public String getB() {
        return b;
    }
}
