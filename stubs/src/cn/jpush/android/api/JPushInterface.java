// Stand-in for the JPush client (cn.jpush.android.api), push not rebuilt: nothing registers with a push
// service, so there is no registration id and no tag is set (the callback is told so).
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    /** The code a TagAliasCallback gets when no push service could take the tags. */
    public static final int NOT_REGISTERED = -1;

    /**
     * Does nothing here; JPush's init starts its push service.
     */
    public static void init(Context context) {
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(NOT_REGISTERED, null, tags);
        }
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
