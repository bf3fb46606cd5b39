// Stand-in for Progress of OkGo (com.lzy.okgo): the state of one download task, as the callers read it.
package com.lzy.okgo.model;

import java.io.Serializable;

/**
 * OkGo's Progress also carries folder, fileName, date, the request, extra2 and extra3, which this
 * stub leaves out.
 */
public class Progress {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String filePath;
    public float fraction;
    public long totalSize;
    public long currentSize;
    /** Bytes per second. */
    public long speed;
    public int status;
    public int priority;
    public Serializable extra1;
    public Throwable exception;
}
