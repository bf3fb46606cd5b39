// Stand-in for Baidu Mobile Statistics (com.baidu.mobstat), statistics not rebuilt: records nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static void start(Context context) {
    }
}
