// Stand-in for the QZone platform of JShare (cn.jiguang.share.qqmodel): its name for JShareInterface.share.
package cn.jiguang.share.qqmodel;

public class QZone {
    public static final String Name = "QZone";
}
