/*
 * Serializable record of one game's download URL, icon URL, name, package name and id, plus a
 * priority that starts at 50.
 */
package com.melnoro.gamebox.domain;

import java.io.Serializable;

/**
 * 游戏信息对象
 *
 */
public class ApkModel implements Serializable{
    private static final long  serialVersionUID = 1L;
    public String              url;
    public String              iconUrl;
    public String              name;
    public String              packagename;
    public String              id;
    public int                 priority         = 50;

}
