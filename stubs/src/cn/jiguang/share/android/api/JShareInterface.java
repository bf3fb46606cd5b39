// Stand-in for JShare (cn.jiguang.share.android.api), sharing not rebuilt: no share platform can be
// reached, so each share reports that outcome to the listener's onError.
package cn.jiguang.share.android.api;

public class JShareInterface {
    /** The error code onError gets: the platform is not available. */
    public static final int PLATFORM_UNAVAILABLE = -1;

    /**
     * Ignores params; JShare would send them to the named platform.
     */
    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        if (listener != null) {
            listener.onError(new Platform(), Platform.ACTION_SHARE, PLATFORM_UNAVAILABLE,
                    new UnsupportedOperationException("sharing to " + platformName + " is not available"));
        }
    }
}
